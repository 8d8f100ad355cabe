package com.markup.binding;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * What XmlHandler hands on for every property that is not a style field of its element.
 */
public interface XmlItemCallbacks {
    public String readAttribute(String name);

    public boolean setAttribute(String name, String value);

    public void readXml(Node node);

    public Element writeXml(Document document, Element element);
}
