/*
 * Immutable font description made of a family name, a style code and a size. The style codes are
 * bit flags: bold is 1 and italic is 2, so bold italic is 1 | 2 = 3, and normal is 0. The name
 * constants are plain strings equal to their own identifiers.
 */
package com.evnezo.NChart;

public final class TextFont {
  public static final String DEFAULT = "DEFAULT";
  public static final String DEFAULT_BOLD = "DEFAULT_BOLD";
  public static final String MONOSPACE = "MONOSPACE";
  public static final String SANS_SERIF = "SANS_SERIF";
  public static final String SERIF = "SERIF";
  public static final int STYLE_BOLD = 1;
  public static final int STYLE_BOLD_ITALIC = 3;
  public static final int STYLE_ITALIC = 2;
  public static final int STYLE_NORMAL = 0;
  private String name;
  private float size;
  private int style;

  /**
   * The name and style are stored without validation, so any string or integer is accepted.
   */
  public TextFont(String name, int style, float size) {
    this.name = name;
    this.style = style;
    this.size = size;
  }

  public final String getName() {
    return this.name;
  }

  public final float getSize() {
    return this.size;
  }

  public final int getStyle() {
    return this.style;
  }
}
