/*
 * Reports the active network as string properties. Each of the four recognized keys looks up the
 * ConnectivityManager through DynamicActivity.instance and reads getActiveNetworkInfo on every
 * call, so values reflect the state at the moment of the query. Keys that ItemBase already
 * answers, or that match none of the branches, pass through unchanged.
 */
package com.quaberix.flexcoder2.items;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.quaberix.flexcoder2.activities.DynamicActivity;

public final class NetworkStateProperties extends ItemBase {

	public NetworkStateProperties(Context context, PageLayout owner) {
		super(context, owner, 4);
		typeName = TYPE_SYSTEM_NETWORK;
	}

	@Override
	public final String getProperty(String key) {

		String result = super.getProperty(key);
		if (result == null) {
			if (key.compareTo(NETWORK_TYPE) == 0) {
				ConnectivityManager conManager = (ConnectivityManager) DynamicActivity.instance
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				// With no active network the type is the literal text "null", not a null
				// reference.
				NetworkInfo ni = conManager.getActiveNetworkInfo();
				if (ni != null) {
					result = ni.getTypeName();

				} else {
					result = "null";
				}

			} else if (key.compareTo(NETWORK_IS_CONNECTED) == 0) {
				ConnectivityManager conManager = (ConnectivityManager) DynamicActivity.instance
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo ni = conManager.getActiveNetworkInfo();
				boolean connected = false;
				if (ni != null) {
					// isConnectedOrConnecting also counts a network that is still being set up as
					// connected.
					connected = ni.isConnectedOrConnecting();
				}
				result = "" + connected;

			} else if (key.compareTo(NETWORK_STATUS) == 0) {

				ConnectivityManager conManager = (ConnectivityManager) DynamicActivity.instance
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo ni = conManager.getActiveNetworkInfo();
				// Results come in three tiers: no active network gives "nonetwork", an inactive
				// one "noconnection", and a connected one is named by its transport.
				if (ni != null) {

					boolean connected = ni.isConnectedOrConnecting();
					int type = ni.getType();
					if (connected) {
						// Wi-Fi skips the subtype lookup; any other transport is labelled from its
						// mobile subtype.
						if (type == ConnectivityManager.TYPE_WIFI) {
							result = "wifi";
						} else {
							int subType = ni.getSubtype();

							String networkType = "null";

							// Each listed TelephonyManager subtype maps to one label, e.g.
							// NETWORK_TYPE_LTE gives "lte" and NETWORK_TYPE_UMTS gives "3g"; a
							// subtype not listed keeps the default "null".
							switch (subType) {
							case TelephonyManager.NETWORK_TYPE_1xRTT:
								networkType = "gprs";
								break;
							case TelephonyManager.NETWORK_TYPE_CDMA:
								networkType = "gprs";
								break;
							case TelephonyManager.NETWORK_TYPE_EDGE:
								networkType = "edge";
								break;
							case TelephonyManager.NETWORK_TYPE_EVDO_0:
								networkType = "edge";
								break;
							case TelephonyManager.NETWORK_TYPE_EVDO_A:
								networkType = "edge";
								break;
							case TelephonyManager.NETWORK_TYPE_EVDO_B:
								networkType = "edge";
								break;
							case TelephonyManager.NETWORK_TYPE_GPRS:
								networkType = "gprs";
								break;
							case TelephonyManager.NETWORK_TYPE_HSDPA:
								networkType = "hspa";
								break;
							case TelephonyManager.NETWORK_TYPE_HSPA:
								networkType = "hspa";
								break;
							case TelephonyManager.NETWORK_TYPE_HSUPA:
								networkType = "hspa+";
								break;
							case TelephonyManager.NETWORK_TYPE_IDEN:
								networkType = "3g";
								break;
							case TelephonyManager.NETWORK_TYPE_LTE:
								networkType = "lte";
								break;
							case TelephonyManager.NETWORK_TYPE_UMTS:
								networkType = "3g";
								break;
							case TelephonyManager.NETWORK_TYPE_EHRPD:
								networkType = "edge";
								break;
							case TelephonyManager.NETWORK_TYPE_HSPAP:
								networkType = "hspa+";
								break;
							}
							result = networkType;
						}
					} else {
						result = "noconnection";
					}
				} else {
					result = "nonetwork";
				}

			} else if (key.compareTo(NETWORK_EXTRA_INFO) == 0) {

				ConnectivityManager conManager = (ConnectivityManager) DynamicActivity.instance
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo ni = conManager.getActiveNetworkInfo();
				if (ni != null) {
					// getExtraInfo may itself return null, so this branch can yield null even with
					// an active network.
					result = ni.getExtraInfo();
				} else {
					result = "null";
				}

			}

		}

		return result;
	}

}
