package com.quaberix.flexcoder2.data;

import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A row filter read from XML: one DataColumn (column name, condition type, value binding) per
 * child of the filter node. DataSource passes its FILTERS node, and ActionItem the filter
 * element inside SET or WHERE.
 */
public final class Filter {
	private int id;
	private Vector entries = new Vector();

	public Filter(int id) {
		this.id = id;
	}

	/**
	 * Returns the live list of DataColumn entries.
	 */
	public final Vector getEntries() {
		return entries;
	}

	/**
	 * Replaces the entries with one DataColumn per child, whatever its name.
	 */
	public final void loadFromXml(Node node) {
		entries = new Vector();
		NodeList children = node.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			DataColumn column = new DataColumn(entries.size());
			column.readXml(children.item(i));
			entries.add(column);
		}
	}
}
