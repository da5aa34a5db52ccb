// Stand-in for the LanreVan pay SDK's server settings: the billing server's query address comes
// from the lanrevan.queryUrl setting, on this machine by default.
package com.lanrevan.data;

public class ServerConfig {
	public static String getQueryUrl() {
		return System.getProperty("lanrevan.queryUrl", "http://127.0.0.1:8098/query");
	}
}
