/*
 * Declares an empty final class with no fields or methods.
 */
package com.quaberix.flexcoder2.map;

public final class MapUtils {
}
