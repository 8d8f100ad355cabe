package nchart3d.shadows;

import com.evnezo.charting3d.Chart3DPieSeriesSettings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native pie series settings of "nchart3d": keeps the hole ratio.
 */
@Implements(value = Chart3DPieSeriesSettings.class, isInAndroidSdk = false)
public class ShadowChart3DPieSeriesSettings {
  private float holeRatio;

  @Implementation
  protected static Chart3DPieSeriesSettings pieSeriesSettings() {
    return new Chart3DPieSeriesSettings();
  }

  @Implementation
  protected void setHoleRatio(float holeRatio) {
    this.holeRatio = holeRatio;
  }
}
