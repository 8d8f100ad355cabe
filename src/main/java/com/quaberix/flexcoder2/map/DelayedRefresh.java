/*
 * A Runnable that, when run, calls the host's initMap.
 */
package com.quaberix.flexcoder2.map;

final class DelayedRefresh implements Runnable {
	final MapItem host;

	DelayedRefresh(MapItem host) {
		this.host = host;
	}

	@Override
	public final void run() {
		host.initMap();
	}
}
