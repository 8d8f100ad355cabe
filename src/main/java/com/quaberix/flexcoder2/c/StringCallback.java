/*
 * Single-method callback contract that receives one String result.
 */
package com.quaberix.flexcoder2.c;

public interface StringCallback {
	public void deliver(String result);
}
