/*
 * Stand-in for AdMob (com.google.android.gms.ads): a banner size. Only the value AdBannerView uses.
 */
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
