/*
 * Callback contract receiving a text value together with an integer position.
 */
package com.quaberix.flexcoder2.c;

public interface IndexedTextCallback {
	public void deliverIndexed(int position, String text);
}
