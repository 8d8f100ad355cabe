package nchart3d.shadows;

import com.evnezo.NGraphics.NColor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Stand-in for the native NColor of "nchart3d": keeps its four components.
 */
@Implements(value = NColor.class, isInAndroidSdk = false)
public class ShadowNColor {
  private int red;
  private int green;
  private int blue;
  private int alpha;

  @Implementation
  protected static NColor colorWithRGBA(int red, int green, int blue, int alpha) {
    NColor color = new NColor();
    ShadowNColor shadow = Shadow.extract(color);
    shadow.red = red;
    shadow.green = green;
    shadow.blue = blue;
    shadow.alpha = alpha;
    return color;
  }

  @Implementation
  protected static NColor whiteColor() {
    return colorWithRGBA(255, 255, 255, 255);
  }

  @Implementation
  protected int r() {
    return red;
  }

  @Implementation
  protected int g() {
    return green;
  }

  @Implementation
  protected int b() {
    return blue;
  }

  @Implementation
  protected int a() {
    return alpha;
  }
}
