/*
 * Callback contract passing an Android MenuItem to a handler returning a boolean.
 */
package com.quaberix.flexcoder2.c;

import android.view.MenuItem;

public interface MenuItemHandler {
	public boolean handleMenuItem(MenuItem item);
}
