package nchart3d.shadows;

import com.evnezo.NGraphics.NColor;
import com.evnezo.charting3d.Chart3DAxisTicks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for native axis ticks of "nchart3d": keeps colour, length, thickness and type.
 */
@Implements(value = Chart3DAxisTicks.class, isInAndroidSdk = false)
public class ShadowChart3DAxisTicks extends ShadowChart3DObject {
  private NColor color;
  private float length;
  private float thickness;
  private int type;

  public float getLength() {
    return length;
  }

  public float getThickness() {
    return thickness;
  }

  public int getType() {
    return type;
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
  protected void setLength(float ticksLength) {
    this.length = ticksLength;
  }

  @Implementation
  protected void setThickness(float ticksThickness) {
    this.thickness = ticksThickness;
  }

  @Implementation
  protected void setType(int ticksType) {
    this.type = ticksType;
  }
}
