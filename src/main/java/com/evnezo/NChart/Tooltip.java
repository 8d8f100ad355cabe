/*
 * Label subclass backed by a native tooltip. Each setter stores the value in its Java field and
 * pushes the converted value to the native tooltip. bindNativeLabel works the other way, reading
 * the native tooltip's background brush, border color, font, text color and text into those
 * fields. initLabel creates a fresh native tooltip and binds it, and each update hides the
 * tooltip.
 */
package com.evnezo.NChart;

import com.evnezo.NFoundation.NObject;
import com.evnezo.NFoundation.NString;
import com.evnezo.charting3d.Chart3DTooltip;

/**
 * Tooltip.
 */
@SuppressWarnings("UnusedDeclaration")
public final class Tooltip extends ChartLabel {

    @Override
    public final void onUpdate() {
        ((Chart3DTooltip) this.nativeLabel).setVisible(false);
    }

    @Override
    public final void setTextColor(int textColor) {
        this.textColor = textColor;
        ((Chart3DTooltip) this.nativeLabel).setTextColor(Converters.toNColor(this.textColor));
    }

    /**
     * Sets arrow orientation.
     *
     * @param arrowOrientation arrow orientation.
     */
    public final void setArrowOrientation(ArrowOrientation arrowOrientation) {
        ((Chart3DTooltip) this.nativeLabel).setDefaultArrowOrientation(arrowOrientation.ordinal());
    }

    /**
     * Sets vertical alignment.
     *
     * @param verticalAlignment vertical alignment.
     */
    public final void setVerticalAlignment2(VerticalAlignment verticalAlignment) {
        ((Chart3DTooltip) this.nativeLabel).setVerticalAlignment(verticalAlignment.ordinal());
    }

    /**
     * Sets brush.
     *
     * @param brush brush.
     */
    @Override
    public final void setBrush(BrushOwner brush) {
        // A null brush clears the native background.
        this.brush = brush;
        ((Chart3DTooltip) this.nativeLabel).setBackground(this.brush == null ? null : this.brush.getBrush());
    }

    /**
     * Sets font.
     *
     * @param font font.
     */
    @Override
    public final void setFont(TextFont font) {
        // Converters.toNFont turns a null or unresolvable font into a system font rather than
        // passing null on.
        this.font = font;
        ((Chart3DTooltip) this.nativeLabel).setFont(Converters.toNFont(this.font));
    }

    /**
     * Binds native label.
     *
     * @param nativeControl native contol.
     */
    @Override
    final void bindNativeLabel(NObject nativeControl) {
        // The control must be a Chart3DTooltip; every cast in this class throws ClassCastException
        // otherwise.
        this.nativeLabel = nativeControl;

        Chart3DTooltip label = (Chart3DTooltip) this.nativeLabel;

        // createBrush returns null for a null background or an unrecognised brush type, so brush
        // may be null after binding.
        this.brush = ChartController.createBrush(label.background());
        this.borderColor = Converters.toArgb(label
                .borderColor());
        this.font = Converters.toFontSpec(label.font());
        this.textColor = Converters.toArgb(label
                .textColor());
        this.text = Converters.toJavaString(label.text());
    }

    /**
     * Sets text.
     *
     * @param text text value.
     */
    @Override
    public final void setText(String text) {
        this.text = text;
        ((Chart3DTooltip) this.nativeLabel).setText(NString.stringWithJString(this.text));
    }

    /**
     * Initializes label.
     */
    @Override
    final void initLabel() {
        this.bindNativeLabel(new Chart3DTooltip());
    }
}
