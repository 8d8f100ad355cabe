package nchart3d.shadows;

import com.evnezo.NFoundation.NPoint;
import com.evnezo.NGraphics.GL.NGLTapEvent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Stand-in for the native tap event of "nchart3d": keeps what it is made from.
 */
@Implements(value = NGLTapEvent.class, isInAndroidSdk = false)
public class ShadowNGLTapEvent extends ShadowNGLHiLevelEvent {
  @Implementation
  protected static NGLTapEvent tapEvent(NPoint location, int phase, int touchCount) {
    NGLTapEvent event = new NGLTapEvent();
    ShadowNGLTapEvent shadow = Shadow.extract(event);
    shadow.location = location;
    shadow.phase = phase;
    shadow.touchCount = touchCount;
    return event;
  }
}
