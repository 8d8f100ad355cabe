package nchart3d.shadows;

import com.evnezo.charting3d.Chart3D;
import com.evnezo.charting3d.Chart3DObject;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Stand-in for the native chart parts of "nchart3d": each keeps its visibility and the chart it
 * belongs to.
 */
@Implements(value = Chart3DObject.class, isInAndroidSdk = false)
public class ShadowChart3DObject {
  boolean visible = true;
  Chart3D chart;

  /**
   * Makes part a child of the chart and returns it.
   */
  static <T extends Chart3DObject> T childOf(T part, Chart3D chart) {
    ShadowChart3DObject shadow = Shadow.extract(part);
    shadow.chart = chart;
    return part;
  }

  public boolean isVisible() {
    return visible;
  }

  @Implementation
  protected void setVisible(boolean visible) {
    this.visible = visible;
  }

  @Implementation
  protected Chart3D chart() {
    return chart;
  }
}
