package nchart3d.shadows;

import com.evnezo.charting3d.Chart3DSolidSeries;
import com.evnezo.widgets.NWBrush;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for a native solid series of "nchart3d": keeps its fill, border brush and border
 * thickness.
 */
@Implements(value = Chart3DSolidSeries.class, isInAndroidSdk = false)
public class ShadowChart3DSolidSeries extends ShadowChart3DSeries {
  private NWBrush brush;
  private NWBrush borderBrush;
  private float borderThickness;

  public NWBrush getBrush() {
    return brush;
  }

  public NWBrush getBorderBrush() {
    return borderBrush;
  }

  public float getBorderThickness() {
    return borderThickness;
  }

  @Implementation
  protected void setBrush(NWBrush brush) {
    this.brush = brush;
  }

  @Implementation
  protected void setBorderBrush(NWBrush brush) {
    this.borderBrush = brush;
  }

  @Implementation
  protected void setBorderThickness(float thickness) {
    this.borderThickness = thickness;
  }
}
