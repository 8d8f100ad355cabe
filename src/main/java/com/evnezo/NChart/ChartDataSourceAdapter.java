/*
 * Gathers series and axis data from a chart controller into native arrays and numbers. The
 * constructor builds four bridges around this adapter. Three are handed out through getters, and
 * the series bridge is installed on every series during a rebuild. rebuildSeriesData refills three
 * parallel arrays with one entry per series, in controller order. loadDataFromChart takes a
 * snapshot of each axis's range, step and value list, plus the size range and time labels. The
 * time labels' count feeds the smoother in rebuildSeriesData, so loadDataFromChart should run
 * first; otherwise the count passed is 0.
 */
package com.evnezo.NChart;

import com.evnezo.NFoundation.NArray;
import com.evnezo.NFoundation.NMutableArray;
import com.evnezo.NFoundation.NNull;
import com.evnezo.NFoundation.NNumber;
import com.evnezo.NFoundation.NObject;
import com.evnezo.NFoundation.NString;
import com.evnezo.NGraphics.NBitmap;
import com.evnezo.charting3d.Chart3DSeriesDataSourceBridge;
import com.evnezo.charting3d.Chart3DSizeAxisDataSourceBridge;
import com.evnezo.charting3d.Chart3DTimeAxisDataSourceBridge;
import com.evnezo.charting3d.Chart3DValueAxisDataSourceBridge;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

final class ChartDataSourceAdapter extends NObject {
  public ChartDataSourceAdapter(ChartController controller) {
    // The reference is weak, so the controller can still be collected. Every method dereferences
    // it without a null check, so the controller must still be reachable while they run.
    chartRef = new WeakReference(controller);
    seriesBridge = new Chart3DSeriesDataSourceBridge(this);
    sizeAxisBridge = new Chart3DSizeAxisDataSourceBridge(this);
    timeAxisBridge = new Chart3DTimeAxisDataSourceBridge(this);
    valueAxisBridge = new Chart3DValueAxisDataSourceBridge(this);
  }

  public final Chart3DSizeAxisDataSourceBridge sizeAxisDataSource() {
    return sizeAxisBridge;
  }

  public final Chart3DTimeAxisDataSourceBridge timeAxisDataSource() {
    return timeAxisBridge;
  }

  public final Chart3DValueAxisDataSourceBridge valueAxisDataSource() {
    return valueAxisBridge;
  }

  /**
   * Walks the controller's series list and appends exactly one title, one icon and one point entry
   * per series. Index i of every array therefore describes series i.
   */
  final void rebuildSeriesData() {
    // The arrays are created once and cleared on every call, so repeated rebuilds reuse the same
    // objects and never accumulate stale entries.
    if (this.extendedPoints == null) {
      this.extendedPoints = NMutableArray.mutableArray();
    }
    this.extendedPoints.removeAllObjects();
    if (this.seriesTitles == null) {
      this.seriesTitles = NMutableArray.mutableArray();
    }
    this.seriesTitles.removeAllObjects();
    if (this.seriesImages == null) {
      this.seriesImages = NMutableArray.mutableArray();
    }
    this.seriesImages.removeAllObjects();
    int index = 0;
    for (ChartSeries chartSeries : (ArrayList<ChartSeries>) ((ChartController)chartRef.get()).series) {
      // Each series is pointed at the shared series bridge, reloads its points, and gets its
      // position as index: the third series gets 2.
      chartSeries.series.setDataSource(seriesBridge);
      chartSeries.refreshPoints();
      chartSeries.series.setIndex(index++);
      NString string = chartSeries.getNativeName();
      if (string != null) {
        this.seriesTitles.addObject(string);
      }
      else {
        // A null marker in place of a missing title keeps the titles array the same length as the
        // series list.
        this.seriesTitles.addObject(NNull.theNull());
      }
      NBitmap bitmap = chartSeries.getNativeIcon();
      if (bitmap != null) {
        this.seriesImages.addObject(bitmap);
      }
      else {
        // As with titles, a missing icon becomes a null marker so positions stay aligned.
        this.seriesImages.addObject(NNull.theNull());
      }
      PointAnnotation[] points = chartSeries.points;
      // A series with a null or empty points array adds a single null marker to extendedPoints
      // instead of an empty list.
      if (points != null && points.length > 0) {
        NMutableArray mutableArray = NMutableArray.mutableArray();
        for (PointAnnotation point : points) {
          if (point != null) {
            mutableArray.addObject(point.point);
          }
          else {
            // Null points become null markers, so index k in the built array still matches point k
            // of the series.
            mutableArray.addObject(NNull.theNull());
          }
        }
        // With smoothing set, the smoother extends the raw points to the chart's frame.
        if (chartSeries.legendItem != null) {
          // The smoother gets the chart frame before extending points, so the extension uses the
          // current frame size.
          chartSeries.legendItem.smoother.setFrameDroid(chartSeries.series.chart().frame());
          // The label count comes from seriesCounts. If loadDataFromChart has not run yet,
          // seriesCounts is null and 0 is passed.
          this.extendedPoints.addObject(chartSeries.legendItem.smoother.extendedPointsForPoints(mutableArray, chartSeries.series.shouldCloseLoopBySmoothing(), (this.seriesCounts != null) ? this.seriesCounts.count() : 0));
        }
        else {
          this.extendedPoints.addObject(mutableArray);
        }
      }
      else {
        this.extendedPoints.addObject(NNull.theNull());
      }
    }
  }

  final void loadDataFromChart() {
    // Each read dereferences the weak reference again, so the controller must stay reachable for
    // the whole call.
    this.axisMin = ((ChartController)this.chartRef.get()).getSizeAdapter().getMinSize();
    this.axisMax = ((ChartController)this.chartRef.get()).getSizeAdapter().getMaxSize();
    this.seriesCounts = ((ChartController)this.chartRef.get()).getTimeAdapter().getLabels();
    // Each block of four fields captures one axis's min, max, step and explicit values. The blocks
    // cover the cartesian x, sx, y, sy, z and sz axes, then the polar azimuth and radius axes.
    this.sizeMin = ((ChartController)this.chartRef.get()).cartesianAdapter.xAxis.getMin();
    this.sizeMax = ((ChartController)this.chartRef.get()).cartesianAdapter.xAxis.getMax();
    this.sizeStep = ((ChartController)this.chartRef.get()).cartesianAdapter.xAxis.getStep();
    this.sizeValues = ((ChartController)this.chartRef.get()).cartesianAdapter.xAxis.getValues();
    this.timeMin = ((ChartController)this.chartRef.get()).cartesianAdapter.sxAxis.getMin();
    this.timeMax = ((ChartController)this.chartRef.get()).cartesianAdapter.sxAxis.getMax();
    this.timeStep = ((ChartController)this.chartRef.get()).cartesianAdapter.sxAxis.getStep();
    this.timeValues = ((ChartController)this.chartRef.get()).cartesianAdapter.sxAxis.getValues();
    this.valueMin = ((ChartController)this.chartRef.get()).cartesianAdapter.yAxis.getMin();
    this.valueMax = ((ChartController)this.chartRef.get()).cartesianAdapter.yAxis.getMax();
    this.valueStep = ((ChartController)this.chartRef.get()).cartesianAdapter.yAxis.getStep();
    this.valueValues = ((ChartController)this.chartRef.get()).cartesianAdapter.yAxis.getValues();
    this.barMin = ((ChartController)this.chartRef.get()).cartesianAdapter.syAxis.getMin();
    this.barMax = ((ChartController)this.chartRef.get()).cartesianAdapter.syAxis.getMax();
    this.barStep = ((ChartController)this.chartRef.get()).cartesianAdapter.syAxis.getStep();
    this.barValues = ((ChartController)this.chartRef.get()).cartesianAdapter.syAxis.getValues();
    this.areaMin = ((ChartController)this.chartRef.get()).cartesianAdapter.zAxis.getMin();
    this.areaMax = ((ChartController)this.chartRef.get()).cartesianAdapter.zAxis.getMax();
    this.areaStep = ((ChartController)this.chartRef.get()).cartesianAdapter.zAxis.getStep();
    this.areaValues = ((ChartController)this.chartRef.get()).cartesianAdapter.zAxis.getValues();
    this.lineMin = ((ChartController)this.chartRef.get()).cartesianAdapter.szAxis.getMin();
    this.lineMax = ((ChartController)this.chartRef.get()).cartesianAdapter.szAxis.getMax();
    this.lineStep = ((ChartController)this.chartRef.get()).cartesianAdapter.szAxis.getStep();
    this.lineValues = ((ChartController)this.chartRef.get()).cartesianAdapter.szAxis.getValues();
    this.scatterMin = ((ChartController)this.chartRef.get()).polarAdapter.azimuthAxis.getMin();
    this.scatterMax = ((ChartController)this.chartRef.get()).polarAdapter.azimuthAxis.getMax();
    this.scatterStep = ((ChartController)this.chartRef.get()).polarAdapter.azimuthAxis.getStep();
    this.scatterValues = ((ChartController)this.chartRef.get()).polarAdapter.azimuthAxis.getValues();
    this.bubbleMin = ((ChartController)this.chartRef.get()).polarAdapter.radiusAxis.getMin();
    this.bubbleMax = ((ChartController)this.chartRef.get()).polarAdapter.radiusAxis.getMax();
    this.bubbleStep = ((ChartController)this.chartRef.get()).polarAdapter.radiusAxis.getStep();
    this.bubbleValues = ((ChartController)this.chartRef.get()).polarAdapter.radiusAxis.getValues();
  }

  private WeakReference chartRef;
  private final Chart3DSeriesDataSourceBridge seriesBridge;
  private final Chart3DSizeAxisDataSourceBridge sizeAxisBridge;
  private final Chart3DTimeAxisDataSourceBridge timeAxisBridge;
  private final Chart3DValueAxisDataSourceBridge valueAxisBridge;
  /**
   * Each entry is either a null marker, the raw point array, or the smoother's extended array.
   */
  private NMutableArray extendedPoints;
  private NMutableArray seriesTitles;
  private NMutableArray seriesImages;
  private NNumber axisMin;
  private NNumber axisMax;
  /**
   * Only its count is used here, as the smoother's label count.
   */
  private NArray seriesCounts;
  private NNumber sizeMin;
  private NNumber sizeMax;
  private NNumber sizeStep;
  private NArray sizeValues;
  private NNumber timeMin;
  private NNumber timeMax;
  private NNumber timeStep;
  private NArray timeValues;
  private NNumber valueMin;
  private NNumber valueMax;
  private NNumber valueStep;
  private NArray valueValues;
  private NNumber barMin;
  private NNumber barMax;
  private NNumber barStep;
  private NArray barValues;
  private NNumber areaMin;
  private NNumber areaMax;
  private NNumber areaStep;
  private NArray areaValues;
  private NNumber lineMin;
  private NNumber lineMax;
  private NNumber lineStep;
  private NArray lineValues;
  private NNumber scatterMin;
  private NNumber scatterMax;
  private NNumber scatterStep;
  private NArray scatterValues;
  private NNumber bubbleMin;
  private NNumber bubbleMax;
  private NNumber bubbleStep;
  private NArray bubbleValues;
}
