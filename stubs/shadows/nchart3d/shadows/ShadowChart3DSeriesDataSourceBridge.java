package nchart3d.shadows;

import com.evnezo.charting3d.Chart3DSeriesDataSourceBridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native bridge of "nchart3d" that the engine pulls data through: keeps the Java
 * object and target it wraps. Nothing pulls from it, since there is no engine.
 */
@Implements(value = Chart3DSeriesDataSourceBridge.class, isInAndroidSdk = false)
public class ShadowChart3DSeriesDataSourceBridge {
  private Object javaObject;
  private Object target;

  @Implementation
  protected void initWithJavaObjectAndTarget(Object javaObject, Object target) {
    this.javaObject = javaObject;
    this.target = target;
  }
}
