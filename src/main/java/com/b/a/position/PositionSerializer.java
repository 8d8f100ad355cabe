/*
 * Callbacks PositionedSubobjects relies on to write a node's element and read or reset its
 * POSITION data.
 */
package com.b.a.position;

import com.chart.model.XmlNode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public interface PositionSerializer extends XmlNode {
    public Element buildElement(Document document, Element element);

    public void resetPosition();

    public void readPosition(Node node);
}
