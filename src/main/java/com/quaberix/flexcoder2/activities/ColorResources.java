/*
 * Holds one color resource id as a literal int constant.
 */
package com.quaberix.flexcoder2.activities;

public final class ColorResources {
    public static final int color = 0x7f050001;
}
