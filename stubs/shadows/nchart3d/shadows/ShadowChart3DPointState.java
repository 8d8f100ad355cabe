package nchart3d.shadows;

import com.evnezo.charting3d.Chart3DPointState;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Stand-in for the native point state of "nchart3d": keeps its value and the circle or x it was
 * made with.
 */
@Implements(value = Chart3DPointState.class, isInAndroidSdk = false)
public class ShadowChart3DPointState {
  private int circle;
  private int x;
  private double value;

  @Implementation
  protected static Chart3DPointState pointStateWithCircleAndValue(int s, double value) {
    Chart3DPointState state = new Chart3DPointState();
    ShadowChart3DPointState shadow = Shadow.extract(state);
    shadow.circle = s;
    shadow.value = value;
    return state;
  }

  @Implementation
  protected static Chart3DPointState pointStateAlignedToX(int w, double value) {
    Chart3DPointState state = new Chart3DPointState();
    ShadowChart3DPointState shadow = Shadow.extract(state);
    shadow.x = w;
    shadow.value = value;
    return state;
  }

  public double getValue() {
    return value;
  }

  public int getX() {
    return x;
  }
}
