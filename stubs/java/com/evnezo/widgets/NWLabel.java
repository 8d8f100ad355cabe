package com.evnezo.widgets;

import com.evnezo.NFoundation.NObject;
import com.evnezo.NFoundation.NString;
import com.evnezo.NGraphics.NColor;
import com.evnezo.NGraphics.NFont;

/**
 * Stand-in for the native NChart3D label peer: keeps its text, font, colours, background and
 * visibility, renders nothing.
 */
public class NWLabel extends NObject {
  private NString text;
  private NFont font;
  private NColor textColor;
  private NColor borderColor;
  private NWBrush background;
  private boolean visible = true;

  public NWLabel() {
    super((byte) 0);
  }

  public NWLabel(byte skipInit) {
    super(skipInit);
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public void setTextColor(NColor textColor) {
    this.textColor = textColor;
  }

  public NColor textColor() {
    return textColor;
  }

  public void setBackground(NWBrush background) {
    this.background = background;
  }

  public NWBrush background() {
    return background;
  }

  public void setFont(NFont font) {
    this.font = font;
  }

  public NFont font() {
    return font;
  }

  public NColor borderColor() {
    return borderColor;
  }

  public void setText(NString text) {
    this.text = text;
  }

  public NString text() {
    return text;
  }
}
