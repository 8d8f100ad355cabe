package nchart3d.shadows;

import com.evnezo.NFoundation.NPoint;
import com.evnezo.NGraphics.GL.NGLHiLevelEvent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native gesture events of "nchart3d": keeps location, phase, touch count and
 * the colour-picking flag; the tap, pan and zoom shadows fill them in.
 */
@Implements(value = NGLHiLevelEvent.class, isInAndroidSdk = false)
public class ShadowNGLHiLevelEvent {
  NPoint location;
  int phase;
  int touchCount;
  private boolean shouldPickColor;

  @Implementation
  protected void setShouldPickColor(boolean flag) {
    this.shouldPickColor = flag;
  }
}
