package nchart3d.shadows;

import com.evnezo.NFoundation.NString;
import com.evnezo.NGraphics.NColor;
import com.evnezo.NGraphics.NFont;
import com.evnezo.charting3d.Chart3DAxisTicks;
import com.evnezo.charting3d.Chart3DValueAxis;
import com.evnezo.charting3d.Chart3DValueAxisDataSourceBridge;
import com.evnezo.widgets.NWLabel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a native value axis of "nchart3d": keeps its data source, font, colours, flags and
 * tick callback, owns one caption and two sets of ticks, and reports the kind its coordinate
 * system gave it (the ordinal of com.evnezo.NChart.AxisKind). It computes no values; its labels
 * are pulled, as the engine would, through the data source.
 */
@Implements(value = Chart3DValueAxis.class, isInAndroidSdk = false)
public class ShadowChart3DValueAxis extends ShadowChart3DObject {
  int kind;
  private Chart3DValueAxisDataSourceBridge dataSource;
  private NWLabel caption;
  private NColor color;
  private NFont font;
  private NColor textColor;
  private boolean alwaysShowZero;
  private boolean labelsVisible = true;
  private Chart3DAxisTicks majorTicks;
  private Chart3DAxisTicks minorTicks;
  private Object tickTappedTarget;
  private String tickTappedMethod;
  private boolean tickTappedEnabled;

  /**
   * The data source's field for each kind: x size, y value, z area, sx time, sy bar, sz line,
   * azimuth scatter, radius bubble.
   */
  private static final String[] VALUES = {"sizeValues", "valueValues", "areaValues", "timeValues", "barValues",
      "lineValues", "scatterValues", "bubbleValues"};

  /**
   * The labels the data source gives this axis, or null.
   */
  public List<String> getLabels() {
    ShadowChart3DValueAxisDataSourceBridge source = Shadow.extract(dataSource);
    Object values = source.pull(VALUES[kind]);
    if (values == null) {
      return null;
    }
    List<String> labels = new ArrayList<String>();
    for (Object label : ((ShadowNArray) Shadow.extract(values)).objects) {
      labels.add(((NString) label).jString());
    }
    return labels;
  }

  public boolean getAlwaysShowZero() {
    return alwaysShowZero;
  }

  @Implementation
  protected void setDataSource(Chart3DValueAxisDataSourceBridge dataSource) {
    this.dataSource = dataSource;
  }

  @Implementation
  protected NWLabel caption() {
    if (caption == null)
      caption = new NWLabel();
    return caption;
  }

  @Implementation
  protected NColor color() {
    return color;
  }

  @Implementation
  protected NFont font() {
    return font;
  }

  @Implementation
  protected NColor textColor() {
    return textColor;
  }

  /**
   * No dates are ever given to the axis.
   */
  @Implementation
  protected boolean hasDates() {
    return false;
  }

  @Implementation
  protected int kind() {
    return kind;
  }

  @Implementation
  protected void setAlwaysShowZero(boolean alwaysShowZero) {
    this.alwaysShowZero = alwaysShowZero;
  }

  @Implementation
  protected Chart3DAxisTicks majorTicks() {
    if (majorTicks == null)
      majorTicks = childOf(new Chart3DAxisTicks(), chart);
    return majorTicks;
  }

  @Implementation
  protected Chart3DAxisTicks minorTicks() {
    if (minorTicks == null)
      minorTicks = childOf(new Chart3DAxisTicks(), chart);
    return minorTicks;
  }

  @Implementation
  protected void setFont(NFont font) {
    this.font = font;
  }

  @Implementation
  protected void setLabelsVisible(boolean areLabelsVisible) {
    this.labelsVisible = areLabelsVisible;
  }

  @Implementation
  protected void setTextColor(NColor color) {
    this.textColor = color;
  }

  @Implementation
  protected void tickTappedCB(Object o, String dr, boolean b) {
    this.tickTappedTarget = o;
    this.tickTappedMethod = dr;
    this.tickTappedEnabled = b;
  }
}
