/*
 * Enumerates the two device platforms the messaging code can target.
 */
package com.quaberix.flexcoder2.b;

/**
 * Supported platforms.
 */

public enum  DevicePlatform
{
    DEVICE_ANDROID,
    DEVICE_BLACKBERRY,
}
