package nchart3d.shadows;

import com.evnezo.NFoundation.NNull;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native NNull of "nchart3d": one shared instance.
 */
@Implements(value = NNull.class, isInAndroidSdk = false)
public class ShadowNNull {
  private static NNull theNull;

  @Implementation
  protected static NNull theNull() {
    if (theNull == null)
      theNull = new NNull();
    return theNull;
  }
}
