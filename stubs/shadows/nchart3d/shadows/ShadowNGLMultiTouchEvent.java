package nchart3d.shadows;

import com.evnezo.NGraphics.GL.NGLMultiTouchEvent;
import com.evnezo.NGraphics.GL.NGLTouch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Stand-in for the native multi-touch event of "nchart3d": keeps its touch and phase.
 */
@Implements(value = NGLMultiTouchEvent.class, isInAndroidSdk = false)
public class ShadowNGLMultiTouchEvent {
  private NGLTouch touch;
  private int phase;

  @Implementation
  protected static NGLMultiTouchEvent multiTouchEvent(NGLTouch touch, int phase) {
    NGLMultiTouchEvent event = new NGLMultiTouchEvent();
    ShadowNGLMultiTouchEvent shadow = Shadow.extract(event);
    shadow.touch = touch;
    shadow.phase = phase;
    return event;
  }
}
