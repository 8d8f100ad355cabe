/*
 * Java handle to a native 3D chart; every member is a native method, so all chart state lives on
 * the native side. The chart3D factory builds one around an NGLRenderManager. Accessors return
 * further native-backed wrappers for the coordinate systems, axes, caption and legend. Input
 * arrives as NGLEvent subclasses built by the GL event factories and passed to dispatchEvent.
 */
package com.evnezo.charting3d;

import com.evnezo.NFoundation.NRect;
import com.evnezo.NFoundation.NString;
import com.evnezo.NGraphics.GL.NGLEvent;
import com.evnezo.NGraphics.GL.NGLObject;
import com.evnezo.NGraphics.GL.NGLRenderManager;
import com.evnezo.widgets.NWBrush;
import com.evnezo.widgets.NWCaption;
import com.evnezo.widgets.NWScrollLegend;

public class Chart3D extends NGLObject{
  public static native Chart3D chart3D(NGLRenderManager rm);
  public native boolean isInWheelMode();

  public native void playTransition(float duration, boolean animated);

  /**
   * Takes any Chart3DSeries subclass, such as the column, line or pie series built by their static
   * factories.
   */
  public native void addSeries(Chart3DSeries series);

  public native Chart3DCartesianSystem cartesianSystem();
  public native Chart3DPolarSystem polarSystem();

  public native int userInteractionMode();
  public native void setUserInteractionMode(int userInteractionMode);

  public native Chart3DSizeAxis sizeAxis();

  public native void setShouldAntialias(boolean shouldAntialias);

  public native void setMinZoom(float minZoom);
  public native void setMaxZoom(float maxZoom);

  public native void setLicenseKey(NString licenseKey);
  public native NWCaption caption();
  public native NWScrollLegend legend();

  public native void setFrame(NRect frame);
  public native NRect frame();
  /**
   * Accepts every GL event type shown, because tap, pan, zoom and multi-touch events all descend
   * from NGLEvent.
   */
  public native void dispatchEvent(NGLEvent event);

  public native void setBackground(NWBrush background);

  /**
   * This method and the other methods ending in CB share the (Object, String, boolean) signature
   * of NGLRenderManager.requestRenderCB.
   */
  public native void didEndAnimatingCB(Object o, String dr, boolean b);

  public native void pointSelectedCB(Object o, String dr, boolean b);
  public native Chart3DTimeAxis timeAxis();
  public native void updateData();

  public native void rebuildSeries();
  public native boolean drawIn3D();
  public native int zoomDirectionForAngle(float angle);
  public native boolean shouldConvertAllZoomToAllowed();
  public native void timeIndexChangedCB(Object o, String dr, boolean b);
  public native void initGL();

  public native void removeAllSeries();
  public native NGLRenderManager chartSettingsRenderManager();
  public native void removeAllSeriesSettings();
  public native void addSeriesSettings(Chart3DSettings settings);

}
