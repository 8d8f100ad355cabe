package nchart3d.shadows;

import com.evnezo.charting3d.Chart3DMarker;
import com.evnezo.widgets.NWBrush;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native series marker of "nchart3d": keeps its brush, shape and size.
 */
@Implements(value = Chart3DMarker.class, isInAndroidSdk = false)
public class ShadowChart3DMarker {
  private NWBrush brush;
  private int shape;
  private double size;

  public NWBrush getBrush() {
    return brush;
  }

  public int getShape() {
    return shape;
  }

  public double getSize() {
    return size;
  }

  @Implementation
  protected void setBrush(NWBrush brush) {
    this.brush = brush;
  }

  @Implementation
  protected void setShape(int shape) {
    this.shape = shape;
  }

  @Implementation
  protected void setSize(double size) {
    this.size = size;
  }
}
