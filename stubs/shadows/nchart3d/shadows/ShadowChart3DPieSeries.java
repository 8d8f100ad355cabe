package nchart3d.shadows;

import com.evnezo.charting3d.Chart3DPieSeries;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native pie series of "nchart3d".
 */
@Implements(value = Chart3DPieSeries.class, isInAndroidSdk = false)
public class ShadowChart3DPieSeries extends ShadowChart3DSolidSeries {
  @Implementation
  protected static Chart3DPieSeries pieSeries() {
    return new Chart3DPieSeries();
  }
}
