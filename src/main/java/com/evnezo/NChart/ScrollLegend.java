/*
 * Wraps a native scrolling legend and mirrors its style into Java fields. The constructor reads
 * the brush, border, font and text colour from the widget, sets the scroll-bar and handler
 * colours, and renders their bitmaps. The setters store a value and push it to the widget.
 */
package com.evnezo.NChart;

import android.graphics.Color;

import com.evnezo.widgets.NWScrollLegend;

public final class ScrollLegend extends StyledElement {
  ScrollLegend(NWScrollLegend nWScrollLegend, ChartController chartController) {
    this.legend = nWScrollLegend;
    attach(chartController);
    this.brush = ChartController.createBrush(this.legend.background());
    this.borderColor = Converters.toArgb(this.legend.borderColor());
    this.font = Converters.toFontSpec(this.legend.font());
    this.textColor = Converters.toArgb(this.legend.textColor());
    // The assignment inside the call stores the colour and generates the scroll-bar bitmap from
    // it: mid grey at alpha 200.
    this.legend.generateScrollBarBitmap(Converters.toNColor(this.scrollBarColor = Color.argb(200, 166, 166, 166)));
    this.handlerColor = Color.argb(255, 84, 84, 84);
    this.handlerHighlightColor = Color.argb(255, 130, 130, 130);
    // Alignment is passed as an ordinal; Bottom is 11 in declaration order.
    this.legend.setBlockAlignment(Alignment.Bottom.ordinal());
    // Both handler colours must be set before this call, because the normal and highlight bitmaps
    // are generated from them together.
    this.legend.generateHandlerBitmaps(Converters.toNColor(this.handlerColor), Converters.toNColor(this.handlerHighlightColor));
  }

  @Override
  public final void setBrush(BrushOwner brushOwner) {
    this.brush = brushOwner;
    this.legend.setBackground(this.brush == null ? null : this.brush.getBrush());
  }

  public final void setFont(TextFont textFont) {
    this.font = textFont;
    this.legend.setFont(Converters.toNFont(this.font));
  }

  public final void setTextColor(int argb) {
    this.textColor = argb;
    this.legend.setTextColor(Converters.toNColor(this.textColor));
  }

  /**
   * Hides the legend on every update.
   */
  @Override
  public final void onUpdate() {
    this.legend.setVisible(false);
  }

  private final NWScrollLegend legend;
  private TextFont font;
  private int textColor;
  /**
   * Changing these colour fields later does not regenerate the bitmaps built in the constructor.
   */
  int handlerColor;
  int handlerHighlightColor;
  int scrollBarColor;
}
