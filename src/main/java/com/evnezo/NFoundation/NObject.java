package com.evnezo.NFoundation;

import android.content.Context;

public class NObject{
  
  private int handle;
  
  /**
   * It is called from the static block below, so it runs at class load, before any other native
   * call here.
   */
  private native static void initIDs();
  static { initIDs(); }

  public NObject() {
    handle = 0;
  }

  // Leaves the handle untouched; the subclass sets up the native object itself.
  public NObject(byte skipInit) {
  }

  public native static void setContext(Context context);
  
  @Override
  protected native void finalize();
}
