package nchart3d.shadows;

import com.evnezo.charting3d.Chart3DPoint;
import com.evnezo.charting3d.Chart3DPointState;
import com.evnezo.charting3d.Chart3DTooltip;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Stand-in for the native chart point of "nchart3d": keeps its state, tooltip and label.
 */
@Implements(value = Chart3DPoint.class, isInAndroidSdk = false)
public class ShadowChart3DPoint {
  private Chart3DPointState state;
  private Chart3DTooltip tooltip;
  private Chart3DTooltip label;

  @Implementation
  protected static Chart3DPoint pointWithSingleState(Chart3DPointState pointState) {
    Chart3DPoint point = new Chart3DPoint();
    ShadowChart3DPoint shadow = Shadow.extract(point);
    shadow.state = pointState;
    return point;
  }

  @Implementation
  protected void setTooltip(Chart3DTooltip tooltip) {
    this.tooltip = tooltip;
  }

  @Implementation
  protected void setLabel(Chart3DTooltip tooltip) {
    this.label = tooltip;
  }

  public Chart3DPointState getState() {
    return state;
  }

  public Chart3DTooltip getTooltip() {
    return tooltip;
  }

  public Chart3DTooltip getLabel() {
    return label;
  }
}
