package com.serial.xml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * An object whose data (value, properties, events) is written to and read from XML.
 */
public interface XmlSerializable {
	public Element writeValueXml(Document xml, Element root);

	public void readObjectNodes(Node root);
}
