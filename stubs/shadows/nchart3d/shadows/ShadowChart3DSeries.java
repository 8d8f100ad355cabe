package nchart3d.shadows;

import com.evnezo.charting3d.Chart3DSeries;
import com.evnezo.charting3d.Chart3DSeriesDataSourceBridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for a native series of "nchart3d": keeps its index, data source and legend marker
 * size.
 */
@Implements(value = Chart3DSeries.class, isInAndroidSdk = false)
public class ShadowChart3DSeries extends ShadowChart3DObject {
  private int index;
  private Chart3DSeriesDataSourceBridge dataSource;
  private float legendMarkerSize;

  @Implementation
  protected void setIndex(int value) {
    this.index = value;
  }

  @Implementation
  protected void setDataSource(Chart3DSeriesDataSourceBridge dataSource) {
    this.dataSource = dataSource;
  }

  @Implementation
  protected void setLegendMarkerSize(float size) {
    this.legendMarkerSize = size;
  }

  /**
   * No smoothing is done, so no loop is closed by it.
   */
  @Implementation
  protected boolean shouldCloseLoopBySmoothing() {
    return false;
  }
}
