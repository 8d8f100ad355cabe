package nchart3d.shadows;

import com.evnezo.NGraphics.GL.NGLRenderManager;
import com.evnezo.charting3d.Chart3D;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native render manager of "nchart3d": renders nothing; counts main-thread ticks
 * and render requests, and keeps the render callback and the chart made on it.
 */
@Implements(value = NGLRenderManager.class, isInAndroidSdk = false)
public class ShadowNGLRenderManager {
  private int ticks;
  private boolean needsRender;
  private Object renderTarget;
  private String renderMethod;
  private boolean renderRepeats;
  Chart3D chart;

  @Implementation
  protected void performMainThreadTick() {
    ticks++;
  }

  /**
   * Nothing is drawn, so no frame is ever rendered.
   */
  @Implementation
  protected boolean renderFrame() {
    needsRender = false;
    return false;
  }

  @Implementation
  protected void setNeedsRender() {
    needsRender = true;
  }

  @Implementation
  protected void requestRenderCB(Object o, String dr, boolean repeats) {
    renderTarget = o;
    renderMethod = dr;
    renderRepeats = repeats;
  }
}
