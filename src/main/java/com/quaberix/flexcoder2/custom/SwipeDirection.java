/*
 * Panel a QSpaceLayout drag is moving; NONE means none chosen yet.
 */
package com.quaberix.flexcoder2.custom;

public enum SwipeDirection {
    NONE, LEFT, TOP, RIGHT, BOTTOM;
}
