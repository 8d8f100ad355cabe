package nchart3d.shadows;

import com.evnezo.NFoundation.NArray;
import com.evnezo.NFoundation.NObject;
import com.evnezo.NFoundation.NString;
import com.evnezo.charting3d.Chart3DPoint;
import com.evnezo.charting3d.Chart3DSeries;
import com.evnezo.charting3d.Chart3DSeriesDataSourceBridge;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a native series of "nchart3d": keeps its index, data source and legend marker
 * size. Its points and name are pulled, as the engine would, through the data source for its
 * index.
 */
@Implements(value = Chart3DSeries.class, isInAndroidSdk = false)
public class ShadowChart3DSeries extends ShadowChart3DObject {
  private int index;
  private Chart3DSeriesDataSourceBridge dataSource;
  private float legendMarkerSize;

  @Implementation
  protected void setIndex(int value) {
    this.index = value;
  }

  @Implementation
  protected void setDataSource(Chart3DSeriesDataSourceBridge dataSource) {
    this.dataSource = dataSource;
  }

  @Implementation
  protected void setLegendMarkerSize(float size) {
    this.legendMarkerSize = size;
  }

  public int getIndex() {
    return index;
  }

  public float getLegendMarkerSize() {
    return legendMarkerSize;
  }

  /**
   * The points the data source gives for this series' index; empty when it gives none.
   */
  public List<Chart3DPoint> getPoints() {
    List<Chart3DPoint> points = new ArrayList<Chart3DPoint>();
    Object array = entry("extendedPoints");
    if (array instanceof NArray) {
      for (Object point : ((ShadowNArray) Shadow.extract(array)).objects) {
        points.add(point instanceof Chart3DPoint ? (Chart3DPoint) point : null);
      }
    }
    return points;
  }

  /**
   * The title the data source gives for this series' index, or null.
   */
  public String getName() {
    Object title = entry("seriesTitles");
    return title instanceof NString ? ((NString) title).jString() : null;
  }

  /**
   * The entry for this series' index in the named array of the data source, or null.
   */
  private Object entry(String field) {
    ShadowChart3DSeriesDataSourceBridge source = Shadow.extract(dataSource);
    Object array = source.pull(field);
    if (array == null) {
      return null;
    }
    List<NObject> entries = ((ShadowNArray) Shadow.extract(array)).objects;
    return index < entries.size() ? entries.get(index) : null;
  }

  /**
   * No smoothing is done, so no loop is closed by it.
   */
  @Implementation
  protected boolean shouldCloseLoopBySmoothing() {
    return false;
  }
}
