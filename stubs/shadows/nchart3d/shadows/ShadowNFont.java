package nchart3d.shadows;

import com.evnezo.NChart.TextFont;
import com.evnezo.NFoundation.NString;
import com.evnezo.NGraphics.NFont;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/**
 * Stand-in for the native NFont of "nchart3d": keeps name, size and style; the system font is
 * named TextFont.DEFAULT.
 */
@Implements(value = NFont.class, isInAndroidSdk = false)
public class ShadowNFont {
  private NString name;
  private float size;
  private int style;

  @Implementation
  protected static NFont fontWithName(NString name, float height, int style) {
    NFont font = new NFont();
    ShadowNFont shadow = Shadow.extract(font);
    shadow.name = name;
    shadow.size = height;
    shadow.style = style;
    return font;
  }

  @Implementation
  protected static NFont systemFontOfSize(float height) {
    return fontWithName(NString.stringWithJString(TextFont.DEFAULT), height, TextFont.STYLE_NORMAL);
  }

  @Implementation
  protected NString name() {
    return name;
  }

  @Implementation
  protected float size() {
    return size;
  }

  @Implementation
  protected int style() {
    return style;
  }
}
