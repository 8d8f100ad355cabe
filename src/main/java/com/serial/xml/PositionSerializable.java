package com.serial.xml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * An object whose layout (position and size constraints) is written to and read from XML.
 */
public interface PositionSerializable {
	public Element writeXml(Document xml, Element root);

	public void readLayoutNodes(Node root);
}
