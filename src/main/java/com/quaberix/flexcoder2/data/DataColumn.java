/*
 * Holds one column definition as a three-element list, with the name at index 0, the type at index
 * 1 and its data binding at index 2, all filled from a column XML node by readXml.
 */
package com.quaberix.flexcoder2.data;

import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.quaberix.flexcoder2.items.PropertyBinding;

public final class DataColumn extends Vector {
    private int index;

    public DataColumn(int idx) {
        this.index = idx;
    }

    public final String getName() {
        return (String) get(0);
    }

    /**
     * Name and Type attributes are required. Each DATA child clears and refills all three
     * elements, so the last one wins; with no DATA child the list keeps its earlier contents, and
     * the getters throw on an empty list.
     */
    public final void readXml(Node node) {
        String name = node.getAttributes().getNamedItem("Name").getNodeValue();
        String type = node.getAttributes().getNamedItem("Type").getNodeValue();
        NodeList childNodes = node.getChildNodes();
        for (int i = 0; i < childNodes.getLength(); i++) {
            Node item = childNodes.item(i);
            if (item.getNodeName().compareTo("DATA") == 0) {
                PropertyBinding propertyBinding = new PropertyBinding();
                propertyBinding.loadFromNode(item);
                super.removeAllElements();
                super.add(name);
                super.add(type);
                super.add(propertyBinding);
            }
        }
    }

    public final String getType() {
        return (String) get(1);
    }

    public final PropertyBinding getData() {
        Object binding = get(2);
        if (binding instanceof String) {
            return new PropertyBinding((String) binding);
        }
        return (PropertyBinding) binding;
    }

    public final String toString() {
        return getName();
    }
}
