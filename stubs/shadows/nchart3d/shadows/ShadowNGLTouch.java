package nchart3d.shadows;

import com.evnezo.NFoundation.NPoint;
import com.evnezo.NGraphics.GL.NGLTouch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Stand-in for the native touch of "nchart3d": keeps its location and phase.
 */
@Implements(value = NGLTouch.class, isInAndroidSdk = false)
public class ShadowNGLTouch {
  private NPoint location;
  private int phase;

  @Implementation
  protected static NGLTouch touch(NPoint location, int phase) {
    NGLTouch touch = new NGLTouch();
    ShadowNGLTouch shadow = Shadow.extract(touch);
    shadow.location = location;
    shadow.phase = phase;
    return touch;
  }

  @Implementation
  protected void setLocation(NPoint location) {
    this.location = location;
  }

  @Implementation
  protected void setPhase(int phase) {
    this.phase = phase;
  }
}
