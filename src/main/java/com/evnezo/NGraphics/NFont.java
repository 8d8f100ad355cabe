/*
 * Native font created either from a name, a height and an int style, or as a system font of a
 * given size, with name, size and style getters.
 */
package com.evnezo.NGraphics;

import com.evnezo.NFoundation.NObject;
import com.evnezo.NFoundation.NString;

public class NFont extends NObject{
  public static native NFont fontWithName(NString name, float height, int style);
  public static native NFont systemFontOfSize(float height);
  public native NString name();
  public native float size();
  public native int style();  
  
}
