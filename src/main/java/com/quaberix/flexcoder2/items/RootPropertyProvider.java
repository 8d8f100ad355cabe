/*
 * Builds the page-level container that owns the five system property items (GPS, device, display,
 * network and push message). It records itself in the static instance before creating them, then
 * adds them as children in that order.
 */
package com.quaberix.flexcoder2.items;

import android.content.Context;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class RootPropertyProvider extends PageLayout {

	private DeviceProperties deviceProvider;
	private DisplayProperties displayProvider;
	private NetworkStateProperties networkProvider;
	private GpsProvider appProvider;
	private MessageProperties messageProvider;
	public static RootPropertyProvider instance;

	public RootPropertyProvider(Context context) {
		super(context, 1);
		RootPropertyProvider.instance = this;
		appProvider = new GpsProvider(context, this);
		deviceProvider = new DeviceProperties(context, this);
		displayProvider = new DisplayProperties(context, this);
		networkProvider = new NetworkStateProperties(context, this);
		messageProvider = new MessageProperties(context, this);

		addChild(appProvider);
		addChild(deviceProvider);
		addChild(displayProvider);
		addChild(networkProvider);
		addChild(messageProvider);
	}

	@Override
	public final Element toXml(Document output, Element e) {

		// Returns the element untouched, so nothing of this container or its children is written
		// out.
		return e;
	}

}
