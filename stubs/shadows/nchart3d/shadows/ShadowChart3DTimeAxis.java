package nchart3d.shadows;

import com.evnezo.charting3d.Chart3DTimeAxis;
import com.evnezo.charting3d.Chart3DTimeAxisDataSourceBridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native time axis of "nchart3d": keeps its data source.
 */
@Implements(value = Chart3DTimeAxis.class, isInAndroidSdk = false)
public class ShadowChart3DTimeAxis {
  private Chart3DTimeAxisDataSourceBridge dataSource;

  @Implementation
  protected void setDataSource(Chart3DTimeAxisDataSourceBridge dataSource) {
    this.dataSource = dataSource;
  }
}
