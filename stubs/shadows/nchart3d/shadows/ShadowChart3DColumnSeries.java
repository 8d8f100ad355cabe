package nchart3d.shadows;

import com.evnezo.charting3d.Chart3DColumnSeries;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native column series of "nchart3d".
 */
@Implements(value = Chart3DColumnSeries.class, isInAndroidSdk = false)
public class ShadowChart3DColumnSeries extends ShadowChart3DSolidSeries {
  @Implementation
  protected static Chart3DColumnSeries columnSeries() {
    return new Chart3DColumnSeries();
  }
}
