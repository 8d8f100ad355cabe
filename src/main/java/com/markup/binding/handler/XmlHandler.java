package com.markup.binding.handler;

import com.chart.model.property.StyleProperty;
import com.markup.binding.ChartElement;
import com.markup.binding.XmlItemCallbacks;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Binds the @StyleProperty fields of a ChartElement to properties by name: String fields take the
 * value as it is, int fields parse it. Every other property goes to the callbacks.
 */
public final class XmlHandler {
    private final ChartElement element;
    private final XmlItemCallbacks callbacks;

    public XmlHandler(ChartElement element, XmlItemCallbacks callbacks) {
        this.element = element;
        this.callbacks = callbacks;
    }

    /**
     * The element's style fields, those of the subclass first.
     */
    private List<Field> styleFields() {
        List<Field> fields = new ArrayList<Field>();
        for (Class<?> c = element.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getAnnotation(StyleProperty.class) != null) {
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private Field findField(String name) {
        for (Field field : styleFields()) {
            if (field.getAnnotation(StyleProperty.class).name().equals(name)) {
                return field;
            }
        }
        return null;
    }

    private String getValue(Field field) {
        try {
            return String.valueOf(field.get(element));
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void setValue(Field field, String value) {
        try {
            if (field.getType() == int.class) {
                field.setInt(element, Integer.parseInt(value));
            } else {
                field.set(element, value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public final String readAttribute(String name) {
        Field field = findField(name);
        if (field == null) {
            return callbacks.readAttribute(name);
        }
        return getValue(field);
    }

    public final boolean setAttribute(String name, String value) {
        Field field = findField(name);
        if (field == null) {
            return callbacks.setAttribute(name, value);
        }
        setValue(field, value);
        return true;
    }

    /**
     * Takes a PROPERTIES element or a single PROPERTY element. A PROPERTY named after a style
     * field sets that field; any other node goes to the callbacks.
     */
    public final void readXml(Node node) {
        if (node.getNodeName().compareTo("PROPERTY") == 0) {
            readProperty(node);
        } else {
            NodeList children = node.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                readProperty(children.item(i));
            }
        }
    }

    private void readProperty(Node node) {
        Field field = null;
        if (node.getNodeName().compareTo("PROPERTY") == 0) {
            field = findField(node.getAttributes().getNamedItem("Name").getNodeValue());
        }
        if (field == null) {
            callbacks.readXml(node);
        } else {
            setValue(field, node.getAttributes().getNamedItem("Value").getNodeValue());
        }
    }

    /**
     * The callbacks write the PROPERTIES element; a PROPERTY for each style field is added to it.
     */
    public final Element writeXml(Document document, Element element) {
        Element properties = callbacks.writeXml(document, element);
        for (Field field : styleFields()) {
            Element property = document.createElement("PROPERTY");
            property.setAttribute("Name", field.getAnnotation(StyleProperty.class).name());
            property.setAttribute("Value", getValue(field));
            properties.appendChild(property);
        }
        return properties;
    }
}
