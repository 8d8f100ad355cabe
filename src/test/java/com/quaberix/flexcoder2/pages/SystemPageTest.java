package com.quaberix.flexcoder2.pages;

import static com.quaberix.flexcoder2.host.Definition.action;
import static com.quaberix.flexcoder2.host.Definition.computed;
import static com.quaberix.flexcoder2.host.Definition.page;
import static com.quaberix.flexcoder2.host.Definition.ref;
import static com.quaberix.flexcoder2.host.Definition.text;
import static com.quaberix.flexcoder2.pages.Ui.button;
import static com.quaberix.flexcoder2.pages.Ui.label;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.quaberix.flexcoder2.host.AppHost;
import com.quaberix.flexcoder2.host.Definition;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The system page (PageId 1) read through properties: 2 device, 3 date and time, 4 network state
 * (5, the last push message, in media/MediaJobsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class SystemPageTest {

	/** Label 2 := the values of the system page's properties, joined by "|". */
	private static String show(String... objectAndProperty) {
		StringBuilder parts = new StringBuilder();
		for (int i = 0; i < objectAndProperty.length; i += 2) {
			parts.append(text("s" + i, "|")).append(ref("p" + i, 1, Integer.parseInt(objectAndProperty[i]), objectAndProperty[i + 1]));
		}
		return action("Change Value", ref("Assign", 100001, 2, "Text"), computed("Source", action("Concatenate", parts.toString())));
	}

	private static AppHost launch(Definition.Page page) {
		return AppHost.launch(new Definition().page(page).xml());
	}

	@Test
	public void pagesReadTheDeviceAndTheDateFromPage1() {
		AppHost host = launch(page(100001).add(label(2, 0, "?")).add(button(3, 0, "Read",
				show("2", "Screen Width", "2", "Screen Height", "2", "Os Type", "2", "Language", "3", "Year", "3", "Month"))));
		host.tap("Read");
		Calendar now = Calendar.getInstance();
		String expected = "|320|470|ANDROID|" + Locale.getDefault().getLanguage() + "|" + now.get(Calendar.YEAR) + "|"
				+ String.format("%02d", now.get(Calendar.MONTH) + 1);
		assertTrue(host.texts().toString(), host.texts().contains(expected));
	}

	@Test
	public void theDeviceTokenIsTheRegistrationIdAndARelaunchKeepsIt() {
		AppHost host = launch(page(100001).add(label(2, 0, "?")).add(button(3, 0, "Read", show("2", "Device Token"))));
		host.tap("Read");
		String token = host.text("2");
		assertTrue(token, token.matches("\\|.+"));

		host = AppHost.launch();
		host.tap("Read");
		assertEquals(token, host.text("2"));
	}

	@Test
	public void networkStatusNamesTheKindOfConnection() {
		AppHost host = launch(page(100001).add(label(2, 0, "?"))
				.add(button(3, 0, "Read", show("4", "NetworkStatus", "4", "NetworkIsConnected"))));
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		host.tap("Read");
		assertTrue(host.texts().toString(), host.texts().contains("|wifi|true"));

		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
		host.tap("Read");
		assertTrue(host.texts().toString(), host.texts().contains("|lte|true"));

		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true, NetworkInfo.State.DISCONNECTED));
		host.tap("Read");
		assertTrue(host.texts().toString(), host.texts().contains("|noconnection|false"));

		shadowOf(connectivity).setActiveNetworkInfo(null);
		host.tap("Read");
		assertTrue(host.texts().toString(), host.texts().contains("|nonetwork|false"));
	}
}
