/*
 * Single-method callback contract: implementers supply a no-argument finish action.
 */
package com.quaberix.flexcoder2.c;

public interface Finishable {
	public void finish();
}
