/*
 * Declares a single refresh() callback that implementers use to update themselves.
 */
package com.quaberix.flexcoder2.config;

public interface Refreshable {
	
	public void refresh();

}
