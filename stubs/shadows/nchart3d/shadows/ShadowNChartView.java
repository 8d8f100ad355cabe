package nchart3d.shadows;

import com.evnezo.NChart.NChartView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowView;

/**
 * Stand-in for the native chart engine "nchart3d" (absent): NChartView's static block loads the
 * library, and this shadow replaces that block with nothing. The engine's natives are the other
 * shadows in this package.
 */
@Implements(value = NChartView.class, isInAndroidSdk = false)
public class ShadowNChartView extends ShadowView {
  @Implementation
  protected static void __staticInitializer__() {
  }
}
