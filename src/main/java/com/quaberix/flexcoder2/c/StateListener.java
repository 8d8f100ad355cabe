/*
 * Callback contract with three no-argument hooks: onShow, onDismiss and onHide.
 */
package com.quaberix.flexcoder2.c;

public interface StateListener {
	public void onShow();
	public void onDismiss();
	public void onHide();
}
