package nchart3d.shadows;

import com.evnezo.NFoundation.NString;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Stand-in for the native NString of "nchart3d": keeps the Java string it is made from.
 */
@Implements(value = NString.class, isInAndroidSdk = false)
public class ShadowNString {
  private String value;

  @Implementation
  protected static NString stringWithJString(String str) {
    NString string = new NString();
    ShadowNString shadow = Shadow.extract(string);
    shadow.value = str;
    return string;
  }

  @Implementation
  protected String jString() {
    return value;
  }
}
