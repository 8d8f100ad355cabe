package nchart3d.shadows;

import com.evnezo.NFoundation.NPoint;
import com.evnezo.NGraphics.GL.NGLDirectionalZoomEvent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Stand-in for the native directional zoom event of "nchart3d": keeps what it is made from.
 */
@Implements(value = NGLDirectionalZoomEvent.class, isInAndroidSdk = false)
public class ShadowNGLDirectionalZoomEvent extends ShadowNGLHiLevelEvent {
  private float scaleChange;
  private float horizontalChange;
  private float verticalChange;

  @Implementation
  protected static NGLDirectionalZoomEvent directionalZoomEvent(NPoint location, int phase, int touchCount, float scaleChange, float horizontalChange, float verticalChange) {
    NGLDirectionalZoomEvent event = new NGLDirectionalZoomEvent();
    ShadowNGLDirectionalZoomEvent shadow = Shadow.extract(event);
    shadow.location = location;
    shadow.phase = phase;
    shadow.touchCount = touchCount;
    shadow.scaleChange = scaleChange;
    shadow.horizontalChange = horizontalChange;
    shadow.verticalChange = verticalChange;
    return event;
  }
}
