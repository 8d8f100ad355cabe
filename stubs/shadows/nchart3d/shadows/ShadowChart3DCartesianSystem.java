package nchart3d.shadows;

import com.evnezo.NGraphics.NColor;
import com.evnezo.charting3d.Chart3DAxesPlane;
import com.evnezo.charting3d.Chart3DAxisGrid;
import com.evnezo.charting3d.Chart3DCartesianSystem;
import com.evnezo.charting3d.Chart3DValueAxis;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native cartesian system of "nchart3d": keeps its border and axes type, and owns
 * one of each axis, grid and plane, made on first use.
 */
@Implements(value = Chart3DCartesianSystem.class, isInAndroidSdk = false)
public class ShadowChart3DCartesianSystem extends ShadowChart3DCoordSystem {
  private NColor borderColor;
  private float borderThickness;
  private int axesType;
  private final Map<String, Object> parts = new HashMap<String, Object>();

  /**
   * The axis named name, of the given kind (an ordinal of com.evnezo.NChart.AxisKind).
   */
  private Chart3DValueAxis axis(String name, int kind) {
    Chart3DValueAxis axis = (Chart3DValueAxis) parts.get(name);
    if (axis == null) {
      axis = childOf(new Chart3DValueAxis(), chart);
      ShadowChart3DValueAxis shadow = Shadow.extract(axis);
      shadow.kind = kind;
      parts.put(name, axis);
    }
    return axis;
  }

  private Chart3DAxisGrid grid(String name) {
    Chart3DAxisGrid grid = (Chart3DAxisGrid) parts.get(name);
    if (grid == null) {
      grid = childOf(new Chart3DAxisGrid(), chart);
      parts.put(name, grid);
    }
    return grid;
  }

  private Chart3DAxesPlane plane(String name) {
    Chart3DAxesPlane plane = (Chart3DAxesPlane) parts.get(name);
    if (plane == null) {
      plane = childOf(new Chart3DAxesPlane(), chart);
      parts.put(name, plane);
    }
    return plane;
  }

  public float getBorderThickness() {
    return borderThickness;
  }

  public int getAxesType() {
    return axesType;
  }

  @Implementation
  protected NColor borderColor() {
    return borderColor;
  }

  @Implementation
  protected void setBorderColor(NColor color) {
    this.borderColor = color;
  }

  @Implementation
  protected void setBorderThickness(float borderThickness) {
    this.borderThickness = borderThickness;
  }

  @Implementation
  protected void setAxesType(int axesType) {
    this.axesType = axesType;
  }

  @Implementation
  protected Chart3DValueAxis xAxis() {
    return axis("x", 0);
  }

  @Implementation
  protected Chart3DValueAxis yAxis() {
    return axis("y", 1);
  }

  @Implementation
  protected Chart3DValueAxis zAxis() {
    return axis("z", 2);
  }

  @Implementation
  protected Chart3DValueAxis sxAxis() {
    return axis("sx", 3);
  }

  @Implementation
  protected Chart3DValueAxis syAxis() {
    return axis("sy", 4);
  }

  @Implementation
  protected Chart3DValueAxis szAxis() {
    return axis("sz", 5);
  }

  @Implementation
  protected Chart3DAxisGrid sxAlongY() {
    return grid("sxAlongY");
  }

  @Implementation
  protected Chart3DAxisGrid sxAlongZ() {
    return grid("sxAlongZ");
  }

  @Implementation
  protected Chart3DAxisGrid syAlongX() {
    return grid("syAlongX");
  }

  @Implementation
  protected Chart3DAxisGrid syAlongZ() {
    return grid("syAlongZ");
  }

  @Implementation
  protected Chart3DAxisGrid szAlongX() {
    return grid("szAlongX");
  }

  @Implementation
  protected Chart3DAxisGrid szAlongY() {
    return grid("szAlongY");
  }

  @Implementation
  protected Chart3DAxisGrid xAlongY() {
    return grid("xAlongY");
  }

  @Implementation
  protected Chart3DAxisGrid xAlongZ() {
    return grid("xAlongZ");
  }

  @Implementation
  protected Chart3DAxisGrid yAlongX() {
    return grid("yAlongX");
  }

  @Implementation
  protected Chart3DAxisGrid yAlongZ() {
    return grid("yAlongZ");
  }

  @Implementation
  protected Chart3DAxisGrid zAlongX() {
    return grid("zAlongX");
  }

  @Implementation
  protected Chart3DAxisGrid zAlongY() {
    return grid("zAlongY");
  }

  @Implementation
  protected Chart3DAxesPlane xyPlane() {
    return plane("xy");
  }

  @Implementation
  protected Chart3DAxesPlane xzPlane() {
    return plane("xz");
  }

  @Implementation
  protected Chart3DAxesPlane yzPlane() {
    return plane("yz");
  }
}
