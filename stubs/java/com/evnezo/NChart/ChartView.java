package com.evnezo.NChart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evnezo.NFoundation.NPoint;
import com.evnezo.NGraphics.GL.NGLRenderManager;
import com.evnezo.NGraphics.GL.NGLRenderManagerDroidFacade;

/**
 * Stand-in for NChart3D's GL host view (the base of NChartView; libnchart3d is absent): a plain
 * View with no GL surface. It draws nothing, and hands its size to onResize; the touch and GL
 * hooks are left to NChartView and are not fired, since there is no GL surface.
 */
public abstract class ChartView extends View {
  private NGLRenderManagerDroidFacade facade;

  public ChartView(Context context) {
    super(context);
  }

  public ChartView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * One render manager for the view, made on first use at the display's density.
   */
  public final NGLRenderManager getRenderManager() {
    if (facade == null)
      facade = new NGLRenderManagerDroidFacade(getResources().getDisplayMetrics().density);
    return facade.renderManager();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    onResize(w, h);
  }

  public void onPause() {
  }

  public void onResume() {
  }

  public abstract void onSurfaceCreated();

  public abstract void onTouch(int phase, float x, float y);

  public abstract void onResize(int w, int h);

  public abstract void onScale(int phase, NPoint point, float scale, float angle);

  public abstract void onGesture(int phase, NPoint point, int numTouches, NPoint translation, NPoint velocityVector);

  public abstract void onTap(NPoint point);
}
