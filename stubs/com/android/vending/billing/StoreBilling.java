/*
 * Stand-in for the app store's billing service, which is not rebuilt here. It answers unpaid;
 * only a test's own call to setPaidForTest makes it answer paid.
 */
package com.android.vending.billing;

public final class StoreBilling {

	private static boolean paid;

	private StoreBilling() {
	}

	/**
	 * Asks the store to buy the product; true when the store answers paid.
	 */
	public static boolean buy(String productId) {
		return paid;
	}

	/**
	 * For tests only.
	 */
	public static void setPaidForTest(boolean answer) {
		paid = answer;
	}
}
