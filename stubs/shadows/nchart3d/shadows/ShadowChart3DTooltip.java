package nchart3d.shadows;

import com.evnezo.charting3d.Chart3DTooltip;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native tooltip of "nchart3d": keeps its vertical alignment and visibility; its
 * text, font and colours are kept by the NWTooltip stand-in it extends.
 */
@Implements(value = Chart3DTooltip.class, isInAndroidSdk = false)
public class ShadowChart3DTooltip {
  private int verticalAlignment;
  private boolean visible = true;

  public boolean isVisible() {
    return visible;
  }

  @Implementation
  protected void setVerticalAlignment(int alignment) {
    this.verticalAlignment = alignment;
  }

  @Implementation
  protected void setVisible(boolean visible) {
    this.visible = visible;
  }
}
