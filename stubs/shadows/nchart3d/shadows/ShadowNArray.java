package nchart3d.shadows;

import com.evnezo.NFoundation.NArray;
import com.evnezo.NFoundation.NObject;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native NArray of "nchart3d": a Java list of the objects added to it.
 */
@Implements(value = NArray.class, isInAndroidSdk = false)
public class ShadowNArray {
  final List<NObject> objects = new ArrayList<NObject>();

  @Implementation
  protected int count() {
    return objects.size();
  }

  @Implementation
  protected NObject objectAtIndex(int index) {
    return objects.get(index);
  }
}
