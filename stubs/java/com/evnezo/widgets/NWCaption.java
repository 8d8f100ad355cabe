package com.evnezo.widgets;

/**
 * Stand-in for the native NChart3D chart caption peer: a label that renders nothing.
 */
public class NWCaption extends NWLabel {
}
