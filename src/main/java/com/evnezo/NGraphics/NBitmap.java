/*
 * Native bitmap made from a generic image description; its pixels come back as NData bytes.
 */
package com.evnezo.NGraphics;

import com.evnezo.NFoundation.NData;
import com.evnezo.NFoundation.NObject;

public class NBitmap extends NObject {
  public static native NBitmap makeGeneric(Object imageDescription);

  public native NData pixelData();
}
