package nchart3d.shadows;

import com.evnezo.NFoundation.NMutableArray;
import com.evnezo.NFoundation.NObject;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native NMutableArray of "nchart3d": adds to and clears the Java list.
 */
@Implements(value = NMutableArray.class, isInAndroidSdk = false)
public class ShadowNMutableArray extends ShadowNArray {
  @Implementation
  protected static NMutableArray mutableArray() {
    return new NMutableArray();
  }

  @Implementation
  protected void addObject(NObject object) {
    objects.add(object);
  }

  @Implementation
  protected void removeAllObjects() {
    objects.clear();
  }
}
