package nchart3d.shadows;

import com.evnezo.NGraphics.NColor;
import com.evnezo.charting3d.Chart3DAxisGrid;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for a native axis grid of "nchart3d": keeps its colour and thickness.
 */
@Implements(value = Chart3DAxisGrid.class, isInAndroidSdk = false)
public class ShadowChart3DAxisGrid extends ShadowChart3DObject {
  private NColor color;
  private float thickness;

  public float getThickness() {
    return thickness;
  }

  @Implementation
  protected NColor color() {
    return color;
  }

  @Implementation
  protected void setColor(NColor color) {
    this.color = color;
  }

  @Implementation
  protected void setThickness(float gridThickness) {
    this.thickness = gridThickness;
  }
}
