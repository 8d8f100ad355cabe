package nchart3d.shadows;

import com.evnezo.NGraphics.GL.NGLRenderManager;
import com.evnezo.NGraphics.GL.NGLRenderManagerDroidFacade;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native render manager facade of "nchart3d": keeps its orientation, scale and
 * screen size, and owns one render manager.
 */
@Implements(value = NGLRenderManagerDroidFacade.class, isInAndroidSdk = false)
public class ShadowNGLRenderManagerDroidFacade {
  private int orientation;
  private float displayScale;
  private int screenWidth;
  private int screenHeight;
  private int statusBarHeight;
  private NGLRenderManager renderManager;

  @Implementation
  protected void ctor0(int orientation, float displayScale) {
    this.orientation = orientation;
    this.displayScale = displayScale;
  }

  @Implementation
  protected void setScreenDim(int orientation, int screenWidth, int screenHeight, int statusBarHeight) {
    this.orientation = orientation;
    this.screenWidth = screenWidth;
    this.screenHeight = screenHeight;
    this.statusBarHeight = statusBarHeight;
  }

  @Implementation
  protected NGLRenderManager renderManager() {
    if (renderManager == null)
      renderManager = new NGLRenderManager();
    return renderManager;
  }
}
