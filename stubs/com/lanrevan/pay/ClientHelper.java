// Stand-in for the LanreVan pay SDK's helpers: transaction ids and the phone number query message.
package com.lanrevan.pay;

import java.util.Random;

public class ClientHelper {
	private static final Random random = new Random();

	// Milliseconds since the epoch and four random digits.
	public static String generateTid() {
		return System.currentTimeMillis() + String.format("%04d", random.nextInt(10000));
	}

	public static String getExploreContent() {
		return "MSISDN " + Client.getProductId() + " " + Client.m_iIMSI;
	}
}
