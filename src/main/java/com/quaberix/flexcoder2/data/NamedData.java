/*
 * Holds a name and its bound data as a two-slot vector, with slot 0 holding the name and slot 1
 * the data; load replaces both slots together.
 */
package com.quaberix.flexcoder2.data;

import com.quaberix.flexcoder2.items.PropertyBinding;

import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

@SuppressWarnings("serial")
public final class NamedData extends Vector {

	/**
	 * Fills both slots up front so the getters never index an empty vector.
	 */
	public NamedData() {
		setEntry("", new PropertyBinding(""));
	}

	private void setEntry(String name, PropertyBinding data) {
		super.removeAllElements();
		super.add(name);
		super.add(data);
	}

	public final String getName() {
		return (String) get(0);
	}

	public final void load(Node node) {
		String name = node.getAttributes().getNamedItem("Name").getNodeValue();

		NodeList dataNodes = node.getChildNodes();

		for (int i = 0; i < dataNodes.getLength(); i++) {
			Node dataNode = dataNodes.item(i);
			if (dataNode.getNodeName().compareTo("DATA") == 0) {
				PropertyBinding data = new PropertyBinding();
				data.loadFromNode(dataNode);

				// Each DATA child replaces both slots, so the last one wins; with no DATA child
				// the entry is left as it was, name included.
				setEntry(name, data);
			}
		}
	}

	public final PropertyBinding getData() {
		Object propData = get(1);

		if (propData instanceof String) {
			return new PropertyBinding((String) propData);
		} else {
			return (PropertyBinding) propData;
		}
	}

	@Override
	public final String toString() {
		return getName();
	}
}
