/*
 * Chart tooltip extending NWTooltip; it constructs through super() followed by native ctor0, and
 * natively adds vertical alignment and overrides setVisible.
 */
package com.evnezo.charting3d;

import com.evnezo.widgets.NWTooltip;

public class Chart3DTooltip extends NWTooltip{
  private native void ctor0();
  public Chart3DTooltip() {
    super();
    ctor0();
  }

  public native void setVerticalAlignment(int alignment);
  @Override
  public native void setVisible(boolean visible);
}
