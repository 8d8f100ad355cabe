/*
 * Empty final type that NGLNode's constructor takes as its parameter.
 */
package com.evnezo.NFoundation;

public final class NPlaceholder {
}
