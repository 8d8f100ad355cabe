package nchart3d.shadows;

import com.evnezo.charting3d.Chart3DSizeAxis;
import com.evnezo.charting3d.Chart3DSizeAxisDataSourceBridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native size axis of "nchart3d": keeps its data source.
 */
@Implements(value = Chart3DSizeAxis.class, isInAndroidSdk = false)
public class ShadowChart3DSizeAxis extends ShadowChart3DObject {
  private Chart3DSizeAxisDataSourceBridge dataSource;

  @Implementation
  protected void setDataSource(Chart3DSizeAxisDataSourceBridge dataSource) {
    this.dataSource = dataSource;
  }
}
