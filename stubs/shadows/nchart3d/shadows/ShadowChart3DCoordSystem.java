package nchart3d.shadows;

import com.evnezo.charting3d.Chart3DCoordSystem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native coordinate systems of "nchart3d": keeps their visibility.
 */
@Implements(value = Chart3DCoordSystem.class, isInAndroidSdk = false)
public class ShadowChart3DCoordSystem extends ShadowChart3DObject {
  @Implementation
  protected void setVisible(boolean visible) {
    this.visible = visible;
  }
}
