package nchart3d.shadows;

import com.evnezo.NFoundation.NPoint;
import com.evnezo.NGraphics.GL.NGLPanEvent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Stand-in for the native pan event of "nchart3d": keeps what it is made from.
 */
@Implements(value = NGLPanEvent.class, isInAndroidSdk = false)
public class ShadowNGLPanEvent extends ShadowNGLHiLevelEvent {
  private NPoint translation;
  private NPoint velocity;

  @Implementation
  protected static NGLPanEvent panEvent(NPoint location, int phase, int touchCount, NPoint translation, NPoint velocity) {
    NGLPanEvent event = new NGLPanEvent();
    ShadowNGLPanEvent shadow = Shadow.extract(event);
    shadow.location = location;
    shadow.phase = phase;
    shadow.touchCount = touchCount;
    shadow.translation = translation;
    shadow.velocity = velocity;
    return event;
  }
}
