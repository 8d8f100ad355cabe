/*
 * Mutable holder for a key string and a value string, plus a Row payload that the constructor
 * leaves null.
 */
package com.quaberix.flexcoder2.items;

import com.quaberix.flexcoder2.data.Row;

public final class ElementData {
	public String key;
	public String value;
	public Row payload;

	public ElementData(String key, String value) {
		this.key = key;
		this.value = value;
	}

}
