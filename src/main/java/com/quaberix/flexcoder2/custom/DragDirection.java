/*
 * Directions a drag can take, with NONE meaning no direction yet.
 */
package com.quaberix.flexcoder2.custom;

public enum DragDirection {
    NONE, LEFT, TOP, RIGHT, BOTTOM;
}
