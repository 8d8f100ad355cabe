package nchart3d.shadows;

import com.evnezo.NGraphics.NColor;
import com.evnezo.charting3d.Chart3DLineSeries;
import com.evnezo.charting3d.Chart3DMarker;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native line series of "nchart3d": keeps its line thickness and marker. No
 * colour is given for missing data, so noDataColor is null.
 */
@Implements(value = Chart3DLineSeries.class, isInAndroidSdk = false)
public class ShadowChart3DLineSeries extends ShadowChart3DSolidSeries {
  private float lineThickness;
  private Chart3DMarker marker;
  private NColor noDataColor;

  public float getLineThickness() {
    return lineThickness;
  }

  public Chart3DMarker getMarker() {
    return marker;
  }

  @Implementation
  protected static Chart3DLineSeries lineSeries() {
    return new Chart3DLineSeries();
  }

  @Implementation
  protected void setLineThickness(float thickness) {
    this.lineThickness = thickness;
  }

  @Implementation
  protected void setMarker(Chart3DMarker marker) {
    this.marker = marker;
  }

  @Implementation
  protected NColor noDataColor() {
    return noDataColor;
  }
}
