/*
 * Each constant's toString gives its name, which serves as a PayWay id.
 */
package com.qualatec.twOfflineSdk.carrier;

/**
 * 运营商类型：CM、MM中国移动(两种计费通道)，CU中国联通，CT中国电信
 */
public class CarrierManager {
	public enum CarrierType {
		CM, MM, CU, CT
	}
}
