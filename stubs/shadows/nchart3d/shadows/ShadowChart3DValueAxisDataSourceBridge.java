package nchart3d.shadows;

import com.evnezo.charting3d.Chart3DValueAxisDataSourceBridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native bridge of "nchart3d" that the engine pulls data through: keeps the Java
 * object and target it wraps. Nothing pulls from it on its own, since there is no engine; pull
 * reads what the engine would, a field of the wrapped Java object by name (as JNI does).
 */
@Implements(value = Chart3DValueAxisDataSourceBridge.class, isInAndroidSdk = false)
public class ShadowChart3DValueAxisDataSourceBridge {
  private Object javaObject;
  private Object target;

  @Implementation
  protected void initWithJavaObjectAndTarget(Object javaObject, Object target) {
    this.javaObject = javaObject;
    this.target = target;
  }

  /**
   * The named field of the wrapped object.
   */
  Object pull(String field) {
    try {
      java.lang.reflect.Field f = javaObject.getClass().getDeclaredField(field);
      f.setAccessible(true);
      return f.get(javaObject);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }
}
