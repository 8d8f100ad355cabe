/*
 * Concrete axis style that adds nothing to the inherited AxisStyle settings.
 */
package com.b.a.chartstyle;

public final class DefaultAxisStyle extends AxisStyle {

}
