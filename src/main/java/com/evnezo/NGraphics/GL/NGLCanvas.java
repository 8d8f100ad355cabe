/*
 * Canvas node that adds nothing beyond NGLContainer's construction chain.
 */
package com.evnezo.NGraphics.GL;

public class NGLCanvas extends NGLContainer{

}
