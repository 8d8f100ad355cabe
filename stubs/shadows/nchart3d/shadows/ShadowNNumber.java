package nchart3d.shadows;

import com.evnezo.NFoundation.NNumber;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Stand-in for the native NNumber of "nchart3d": keeps its value.
 */
@Implements(value = NNumber.class, isInAndroidSdk = false)
public class ShadowNNumber {
  private double value;

  @Implementation
  protected static NNumber numberWithDouble(double value) {
    NNumber number = new NNumber();
    ShadowNNumber shadow = Shadow.extract(number);
    shadow.value = value;
    return number;
  }

  public double getValue() {
    return value;
  }
}
