/*
 * Keeps NamedData entries in insertion order and gives indexed access and a count, treating a null
 * list as empty.
 */
package com.quaberix.flexcoder2.data;

import java.util.Vector;

public final class NamedDataList {
	private Vector items = new Vector<>();

	public final NamedData getItem(int index) {
		return items != null ? (NamedData) items.elementAt(index) : null;
	}

	public final Vector getItems() {
		return items;
	}

	public final void addItem(NamedData item) {
		if (items == null) {
			items = new Vector<>();
		}
		items.add(item);
	}

	public final int count() {
		return items != null ? items.size() : 0;
	}
}
