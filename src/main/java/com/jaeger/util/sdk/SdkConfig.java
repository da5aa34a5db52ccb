/*
 * Holds one setting, the channel number, which stays 0 until setChannel is called.
 */
package com.jaeger.util.sdk;

/**
 * Chooses the platforms SdkPlatformProxy.initWithConfig sets up: channel 1 is Google sign-in with
 * Google billing, channel 2 is Facebook sign-in with Google billing and Chartboost.
 */
public class SdkConfig {
	private int channel = 0;

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}
}
