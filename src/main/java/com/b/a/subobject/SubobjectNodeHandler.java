/*
 * Callbacks SubobjectSerializer uses to write a node's own element and read its non-subobject
 * content.
 */
package com.b.a.subobject;

import com.chart.model.XmlNode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public interface SubobjectNodeHandler extends XmlNode {
    public Element buildElement(Document document, Element element);

    public void readNode(Node node);
}
