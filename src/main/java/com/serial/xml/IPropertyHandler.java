package com.serial.xml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads, writes, loads and saves the named properties of an object.
 */
public interface IPropertyHandler {
	/**
	 * Loads properties from a PROPERTIES element or a single PROPERTY element.
	 */
	public void readXml(Node root);

	/**
	 * Returns the value of a property, or null when the name is unknown.
	 */
	public String resolveProperty(String name);

	/**
	 * Writes the properties as a PROPERTIES element under root.
	 */
	public Element toXml(Document xml, Element root);

	/**
	 * Sets a property; false when the name is unknown.
	 */
	public boolean setProperty(String name, String value);
}
