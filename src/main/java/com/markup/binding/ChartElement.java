package com.markup.binding;

/**
 * Base of the chart style models. Its subclasses' @StyleProperty fields are what XmlHandler reads
 * and writes as PROPERTY elements.
 */
public abstract class ChartElement {
}
