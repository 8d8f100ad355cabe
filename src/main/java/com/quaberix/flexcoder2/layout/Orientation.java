/*
 * Page layout direction, converted to and from text by PageSettings.
 */
package com.quaberix.flexcoder2.layout;

enum Orientation {
	VERTICAL, HORIZONTAL
}
