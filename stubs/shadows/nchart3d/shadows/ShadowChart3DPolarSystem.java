package nchart3d.shadows;

import com.evnezo.charting3d.Chart3DAxisGrid;
import com.evnezo.charting3d.Chart3DPolarSystem;
import com.evnezo.charting3d.Chart3DValueAxis;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Stand-in for the native polar system of "nchart3d": owns its two axes and its grid, made on
 * first use.
 */
@Implements(value = Chart3DPolarSystem.class, isInAndroidSdk = false)
public class ShadowChart3DPolarSystem extends ShadowChart3DCoordSystem {
  private Chart3DValueAxis azimuthAxis;
  private Chart3DValueAxis radiusAxis;
  private Chart3DAxisGrid grid;

  /**
   * A new axis of the given kind (an ordinal of com.evnezo.NChart.AxisKind).
   */
  private Chart3DValueAxis newAxis(int kind) {
    Chart3DValueAxis axis = childOf(new Chart3DValueAxis(), chart);
    ShadowChart3DValueAxis shadow = Shadow.extract(axis);
    shadow.kind = kind;
    return axis;
  }

  @Implementation
  protected Chart3DValueAxis azimuthAxis() {
    if (azimuthAxis == null)
      azimuthAxis = newAxis(6);
    return azimuthAxis;
  }

  @Implementation
  protected Chart3DValueAxis radiusAxis() {
    if (radiusAxis == null)
      radiusAxis = newAxis(7);
    return radiusAxis;
  }

  @Implementation
  protected Chart3DAxisGrid grid() {
    if (grid == null)
      grid = childOf(new Chart3DAxisGrid(), chart);
    return grid;
  }
}
