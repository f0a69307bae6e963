/*
 * The ids equal the CarrierType names, so CarrierType.CT.toString() matches CT_PAYTYPE_ID.
 */
package com.qualatec.twOfflineSdk.carrier;

/**
 * 运营商支付方式的id
 */
public class CarrierConstant {
	public static final String MM_PAYTYPE_ID = "MM";
	public static final String CM_PAYTYPE_ID = "CM";
	public static final String CU_PAYTYPE_ID = "CU";
	public static final String CT_PAYTYPE_ID = "CT";
}
