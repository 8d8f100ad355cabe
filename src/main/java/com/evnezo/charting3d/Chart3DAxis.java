/*
 * Common axis base of the size and value axes; it adds no members.
 */
package com.evnezo.charting3d;

public class Chart3DAxis extends Chart3DObject {
}
