package com.evnezo.widgets;

import com.evnezo.NFoundation.NObject;
import com.evnezo.NGraphics.NColor;
import com.evnezo.NGraphics.NFont;

/**
 * Stand-in for the native NChart3D scrolling legend peer: keeps its style, colours, alignment,
 * visibility and entry-click callback, renders nothing and builds no bitmaps.
 */
public class NWScrollLegend extends NObject {
  private NWBrush background;
  private NColor borderColor;
  private NFont font;
  private NColor textColor;
  private NColor scrollBarColor;
  private NColor handlerColor;
  private NColor handlerHighlightColor;
  private int blockAlignment;
  private boolean visible = true;
  private Object entryClickedTarget;
  private String entryClickedMethod;
  private boolean entryClickedEnabled;

  public NWScrollLegend() {
    super((byte) 0);
  }

  public NWBrush background() {
    return background;
  }

  public void setBackground(NWBrush background) {
    this.background = background;
  }

  public NColor borderColor() {
    return borderColor;
  }

  public NFont font() {
    return font;
  }

  public void setFont(NFont font) {
    this.font = font;
  }

  public NColor textColor() {
    return textColor;
  }

  public void setTextColor(NColor textColor) {
    this.textColor = textColor;
  }

  public void generateScrollBarBitmap(NColor color) {
    this.scrollBarColor = color;
  }

  public void generateHandlerBitmaps(NColor color, NColor highlightColor) {
    this.handlerColor = color;
    this.handlerHighlightColor = highlightColor;
  }

  public void setBlockAlignment(int alignment) {
    this.blockAlignment = alignment;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public void entryClickedCB(Object target, String method, boolean enabled) {
    this.entryClickedTarget = target;
    this.entryClickedMethod = method;
    this.entryClickedEnabled = enabled;
  }
}
