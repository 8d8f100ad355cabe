package nchart3d.shadows;

import com.evnezo.NChart.NChartView;
import com.evnezo.NFoundation.NRect;
import com.evnezo.NFoundation.NString;
import com.evnezo.NGraphics.GL.NGLEvent;
import com.evnezo.NGraphics.GL.NGLRenderManager;
import com.evnezo.NGraphics.NColor;
import com.evnezo.charting3d.Chart3D;
import com.evnezo.charting3d.Chart3DCartesianSystem;
import com.evnezo.charting3d.Chart3DPoint;
import com.evnezo.charting3d.Chart3DPolarSystem;
import com.evnezo.charting3d.Chart3DSeries;
import com.evnezo.charting3d.Chart3DSettings;
import com.evnezo.charting3d.Chart3DSizeAxis;
import com.evnezo.charting3d.Chart3DTimeAxis;
import com.evnezo.charting3d.Chart3DTooltip;
import com.evnezo.widgets.NWBrush;
import com.evnezo.widgets.NWCaption;
import com.evnezo.widgets.NWScrollLegend;
import com.evnezo.widgets.NWSolidColorBrush;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the native chart of "nchart3d" (absent): renders nothing and computes nothing. It
 * keeps what it is given (series, series settings, background, frame, zoom limits, interaction
 * mode, callbacks, last event) and owns one of each part (systems, axes, legend, caption), made on
 * first use. The licence key is only kept; nothing validates it. updateData, rebuildSeries and
 * playTransition are counted. The getters give tests what the engine was handed; describe gives it
 * as text.
 */
@Implements(value = Chart3D.class, isInAndroidSdk = false)
public class ShadowChart3D {
  @RealObject
  private Chart3D realChart;

  private NGLRenderManager renderManager;
  private NString licenseKey;
  private final List<Chart3DSeries> series = new ArrayList<Chart3DSeries>();
  private final List<Chart3DSettings> seriesSettings = new ArrayList<Chart3DSettings>();
  private final Map<String, Object[]> callbacks = new HashMap<String, Object[]>();
  private Chart3DCartesianSystem cartesianSystem;
  private Chart3DPolarSystem polarSystem;
  private Chart3DSizeAxis sizeAxis;
  private Chart3DTimeAxis timeAxis;
  private NWScrollLegend legend;
  private NWCaption caption;
  private NWBrush background;
  private NRect frame;
  private NGLEvent lastEvent;
  private int userInteractionMode;
  private boolean shouldAntialias;
  private float minZoom;
  private float maxZoom;
  private int updateDataCount;
  private int rebuildSeriesCount;
  private int transitionCount;

  @Implementation
  protected static Chart3D chart3D(NGLRenderManager rm) {
    Chart3D chart = new Chart3D();
    ShadowChart3D shadow = Shadow.extract(chart);
    shadow.renderManager = rm;
    if (rm != null) {
      ShadowNGLRenderManager manager = Shadow.extract(rm);
      manager.chart = chart;
    }
    return chart;
  }

  /**
   * The engine state of the chart shown by view (the one made on the view's render manager).
   */
  public static ShadowChart3D of(NChartView view) {
    ShadowNGLRenderManager manager = Shadow.extract(view.getRenderManager());
    return manager.chart == null ? null : (ShadowChart3D) Shadow.extract(manager.chart);
  }

  public Chart3D getRealChart() {
    return realChart;
  }

  public List<Chart3DSeries> getSeries() {
    return series;
  }

  public NWBrush getBackground() {
    return background;
  }

  public NString getLicenseKey() {
    return licenseKey;
  }

  public int getUpdateDataCount() {
    return updateDataCount;
  }

  /**
   * What the engine holds, as lines for the item id: "chart #ID key=.. updates=.. series=.. xlabels=[..]",
   * then "chart #ID series CLASS name=.. colour=#RRGGBB points=x:value"label" .." a series.
   */
  public String describe(String id) {
    String key = licenseKey.jString();
    StringBuilder out = new StringBuilder("chart #" + id + " key=" + key.substring(0, 12)
        + "..(" + key.length() + ") updates=" + updateDataCount + " series=" + series.size() + " xlabels="
        + ((ShadowChart3DValueAxis) Shadow.extract(cartesianSystem().xAxis())).getLabels() + "\n");
    for (Chart3DSeries s : series) {
      ShadowChart3DSolidSeries shadow = Shadow.extract(s);
      NColor colour = ((NWSolidColorBrush) shadow.getBrush()).color();
      out.append(String.format(Locale.ROOT, "chart #%s series %s name=%s colour=#%02X%02X%02X points=", id,
          s.getClass().getSimpleName(), shadow.getName(), colour.r(), colour.g(), colour.b()));
      String gap = "";
      for (Chart3DPoint point : shadow.getPoints()) {
        ShadowChart3DPoint p = Shadow.extract(point);
        ShadowChart3DPointState state = Shadow.extract(p.getState());
        Chart3DTooltip label = p.getLabel();
        out.append(gap).append(state.getX()).append(':').append(state.getValue()).append('"')
            .append(label == null || label.text() == null ? "" : label.text().jString()).append('"');
        gap = " ";
      }
      out.append('\n');
    }
    return out.toString();
  }

  /**
   * There is no renderer, so the chart is never in wheel mode.
   */
  @Implementation
  protected boolean isInWheelMode() {
    return false;
  }

  @Implementation
  protected void playTransition(float duration, boolean animated) {
    transitionCount++;
  }

  @Implementation
  protected void addSeries(Chart3DSeries s) {
    ShadowChart3DObject.childOf(s, realChart);
    series.add(s);
  }

  @Implementation
  protected Chart3DCartesianSystem cartesianSystem() {
    if (cartesianSystem == null)
      cartesianSystem = ShadowChart3DObject.childOf(new Chart3DCartesianSystem(), realChart);
    return cartesianSystem;
  }

  @Implementation
  protected Chart3DPolarSystem polarSystem() {
    if (polarSystem == null)
      polarSystem = ShadowChart3DObject.childOf(new Chart3DPolarSystem(), realChart);
    return polarSystem;
  }

  @Implementation
  protected int userInteractionMode() {
    return userInteractionMode;
  }

  @Implementation
  protected void setUserInteractionMode(int userInteractionMode) {
    this.userInteractionMode = userInteractionMode;
  }

  @Implementation
  protected Chart3DSizeAxis sizeAxis() {
    if (sizeAxis == null)
      sizeAxis = ShadowChart3DObject.childOf(new Chart3DSizeAxis(), realChart);
    return sizeAxis;
  }

  @Implementation
  protected void setShouldAntialias(boolean shouldAntialias) {
    this.shouldAntialias = shouldAntialias;
  }

  @Implementation
  protected void setMinZoom(float minZoom) {
    this.minZoom = minZoom;
  }

  @Implementation
  protected void setMaxZoom(float maxZoom) {
    this.maxZoom = maxZoom;
  }

  /**
   * Keeps the key as given; nothing checks it.
   */
  @Implementation
  protected void setLicenseKey(NString licenseKey) {
    this.licenseKey = licenseKey;
  }

  @Implementation
  protected NWCaption caption() {
    if (caption == null)
      caption = new NWCaption();
    return caption;
  }

  @Implementation
  protected NWScrollLegend legend() {
    if (legend == null)
      legend = new NWScrollLegend();
    return legend;
  }

  @Implementation
  protected void setFrame(NRect frame) {
    this.frame = frame;
  }

  @Implementation
  protected NRect frame() {
    return frame;
  }

  @Implementation
  protected void dispatchEvent(NGLEvent event) {
    this.lastEvent = event;
  }

  @Implementation
  protected void setBackground(NWBrush background) {
    this.background = background;
  }

  @Implementation
  protected void didEndAnimatingCB(Object o, String dr, boolean b) {
    callbacks.put("didEndAnimating", new Object[] {o, dr, b});
  }

  @Implementation
  protected void pointSelectedCB(Object o, String dr, boolean b) {
    callbacks.put("pointSelected", new Object[] {o, dr, b});
  }

  @Implementation
  protected Chart3DTimeAxis timeAxis() {
    if (timeAxis == null)
      timeAxis = new Chart3DTimeAxis();
    return timeAxis;
  }

  @Implementation
  protected void updateData() {
    updateDataCount++;
  }

  @Implementation
  protected void rebuildSeries() {
    rebuildSeriesCount++;
  }

  /**
   * The stand-in draws in 2D only.
   */
  @Implementation
  protected boolean drawIn3D() {
    return false;
  }

  /**
   * No zoom direction can be told without the engine: 0, none.
   */
  @Implementation
  protected int zoomDirectionForAngle(float angle) {
    return 0;
  }

  @Implementation
  protected boolean shouldConvertAllZoomToAllowed() {
    return false;
  }

  @Implementation
  protected void timeIndexChangedCB(Object o, String dr, boolean b) {
    callbacks.put("timeIndexChanged", new Object[] {o, dr, b});
  }

  @Implementation
  protected void initGL() {
  }

  @Implementation
  protected void removeAllSeries() {
    series.clear();
  }

  @Implementation
  protected NGLRenderManager chartSettingsRenderManager() {
    return renderManager;
  }

  @Implementation
  protected void removeAllSeriesSettings() {
    seriesSettings.clear();
  }

  @Implementation
  protected void addSeriesSettings(Chart3DSettings settings) {
    seriesSettings.add(settings);
  }
}
