/*
 * Contract with a position setter and two per-position boolean checks, for moving and selecting.
 */
package com.quaberix.flexcoder2.c;

public interface PositionListener {
	public void setPosition(int position);
	public boolean canMoveTo(int position);
	public boolean canSelect(int position);
}
