/*
 * Gives each purchase outcome a fixed integer that does not depend on ordinal(), so reordering the
 * constants does not change what intValue returns.
 */
package com.cydevan.rcs.payment;

/** Purchase results as the engine receives them through purchaseResponse. */
public class Payment {
	public enum PurchaseStatus {
		SUCCESS(0), CANCELED(1), FAILED(2);

		private final int m_value;

		PurchaseStatus(int value) {
			m_value = value;
		}

		public int intValue() {
			return m_value;
		}
	}
}
