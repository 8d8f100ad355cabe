/*
 * Empty final class with no fields, methods or state.
 */
package com.quaberix.flexcoder2.activities;

public final class LibraryMarker {
}
