/*
 * Writes and reads a layout tree in which each node has a POSITION child and a SUBOBJECTS child
 * listing its children. The wrapped handler builds the node's own element and reads its position.
 * It also acts as the Iterable and id-keyed lookup of child objects, and each child handles its
 * own subtree recursively.
 */
package com.b.a.position;

import com.serial.xml.PositionSerializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class PositionedSubobjects implements PositionSerializable {
    PositionSerializer positionHandler;

    public PositionedSubobjects(PositionSerializer positionHandler) {
        this.positionHandler = positionHandler;
    }

    /**
     * Reads the Id attribute as a decimal int, so Id="7" gives 7; a missing attribute or a
     * non-numeric value makes this throw.
     */
    public static int parseId(Node node) {
        Node id = node.getAttributes().getNamedItem("Id");
        return Integer.parseInt(id.getNodeValue());
    }

    @Override
    public final Element writeXml(Document document, Element element) {
        Element this_element = positionHandler.buildElement(document, element);
        Element sub_elem = document.createElement("SUBOBJECTS");
        // The handler must also implement Iterable of PositionSerializable, or this cast fails at
        // run time. Children are written into the SUBOBJECTS element before it is attached.
        for (PositionSerializable child : (Iterable<PositionSerializable>) positionHandler) {
            child.writeXml(document, sub_elem);
        }
        this_element.appendChild(sub_elem);

        return this_element;
    }

    @Override
    public final void readLayoutNodes(Node node) {
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            // Names are compared exactly and case-sensitively; other children, such as text nodes,
            // are ignored.
            if (child.getNodeName().compareTo("POSITION") == 0) {
                positionHandler.readPosition(child);
            } else if (child.getNodeName().compareTo("SUBOBJECTS") == 0) {
                NodeList subobjects = child.getChildNodes();
                for (int j = 0; j < subobjects.getLength(); j++) {
                    Node sobj = subobjects.item(j);
                    if (sobj.getNodeType() != Node.ELEMENT_NODE) {
                        continue;
                    }
                    // Every element child is treated as a subobject and needs both Id and Name
                    // attributes.
                    int id = parseId(sobj);
                    // the Name attribute is read but its value is not used
                    sobj.getAttributes().getNamedItem("Name").getNodeValue();
                    if (!positionHandler.hasItem(id)) {
                        positionHandler.removeItem(id);
                    } else {
                        positionHandler.resetPosition();
                    }

                    // getItem comes from XmlNode, and the object it returns must be
                    // PositionSerializable; that child then reads its own POSITION and SUBOBJECTS
                    // from this element.
                    PositionSerializable chart_sub_ele = (PositionSerializable) positionHandler.getItem(id);
                    chart_sub_ele.readLayoutNodes(subobjects.item(j));
                }
            }
        }
    }
}
