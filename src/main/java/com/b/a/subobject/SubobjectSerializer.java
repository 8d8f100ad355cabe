/*
 * Value-side counterpart of PositionedSubobjects: writes a node plus a SUBOBJECTS element holding
 * its children, and reads them back by id, recursing into each child.
 */
package com.b.a.subobject;

import com.b.a.position.PositionedSubobjects;
import com.serial.xml.XmlSerializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class SubobjectSerializer implements XmlSerializable {
    SubobjectNodeHandler content;

    public SubobjectSerializer(SubobjectNodeHandler content) {
        this.content = content;
    }

    @Override
    public final Element writeValueXml(Document document, Element element) {
        Element this_element = content.buildElement(document, element);
        Element sub_elem = document.createElement("SUBOBJECTS");
        // As on the position side, the content handler must also be Iterable, here of
        // XmlSerializable.
        for (XmlSerializable child : (Iterable<XmlSerializable>) content) {
            child.writeValueXml(document, sub_elem);
        }
        this_element.appendChild(sub_elem);
        return this_element;
    }

    @Override
    public final void readObjectNodes(Node node) {
        content.readNode(node);
        NodeList children = node.getChildNodes();
        Node subobjects = null;
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            // Only the first SUBOBJECTS child is used. If there is none, subobjects stays null and
            // the next line throws, so a SUBOBJECTS element is required.
            if (child.getNodeName().compareTo("SUBOBJECTS") == 0) {
                subobjects = child;
                break;
            }
        }
        NodeList subobject_lst = subobjects.getChildNodes();
        for (int i = 0; i < subobject_lst.getLength(); i++) {
            Node subobject = subobject_lst.item(i);
            if (subobject.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            int id = PositionedSubobjects.parseId(subobject);

            // Unlike the position reader, ids are looked up directly, and no Name attribute is
            // read.
            XmlSerializable chart_ele = (XmlSerializable) content.getItem(id);
            chart_ele.readObjectNodes(subobject);
        }
    }
}
