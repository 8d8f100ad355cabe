/*
 * Wraps a native label widget and keeps Java copies of its text, font, colours and brush. Each
 * setter stores its value and then pushes the converted value to the widget. Both constructors end
 * in bindNativeLabel, which reads the widget's current state into the fields, so the getters
 * reflect the widget as soon as construction finishes.
 */
package com.evnezo.NChart;

import com.evnezo.NFoundation.NObject;
import com.evnezo.NFoundation.NString;
import com.evnezo.widgets.NWLabel;

public class ChartLabel extends StyledElement {
  NObject nativeLabel;

  /**
   * Creates a new native label and adopts its default state.
   */
  public ChartLabel() {
    initLabel();
  }

  ChartLabel(NObject nObject, ChartController chartController) {
    // The chart is attached before binding, so getChart works as soon as the fields are filled.
    attach(chartController);
    bindNativeLabel(nObject);
  }

  /**
   * Hides the native label on each update rather than refreshing its contents.
   */
  @Override
  public void onUpdate() {
    ((NWLabel)this.nativeLabel).setVisible(false);
  }

  public void setTextColor(int argb) {
    this.textColor = argb;
    ((NWLabel)this.nativeLabel).setTextColor(Converters.toNColor(this.textColor));
  }

  @Override
  public void setBrush(BrushOwner brushOwner) {
    // A null brush passes null to the widget, clearing its background.
    this.brush = brushOwner;
    ((NWLabel)this.nativeLabel).setBackground(this.brush == null ? null : this.brush.getBrush());
  }

  public void setFont(TextFont textFont) {
    this.font = textFont;
    ((NWLabel)this.nativeLabel).setFont(Converters.toNFont(this.font));
  }

  /**
   * The border colour is copied into the inherited borderColor field.
   */
  void bindNativeLabel(NObject nObject) {
    this.nativeLabel = nObject;
    NWLabel label = (NWLabel)this.nativeLabel;
    this.brush = ChartController.createBrush(label.background());
    this.borderColor = Converters.toArgb(label.borderColor());
    this.font = Converters.toFontSpec(label.font());
    this.textColor = Converters.toArgb(label.textColor());
    this.text = Converters.toJavaString(label.text());
  }

  public void setText(String text) {
    this.text = text;
    ((NWLabel)this.nativeLabel).setText(NString.stringWithJString(this.text));
  }

  /**
   * Builds a fresh native widget and binds it, replacing any previously bound label.
   */
  void initLabel() {
    bindNativeLabel(new NWLabel((byte) 0));
  }

  public final String getText() {
    return this.text;
  }

  String text;
  TextFont font;

  int textColor;
}
