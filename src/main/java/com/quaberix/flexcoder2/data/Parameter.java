/*
 * Describes one web service parameter as a four-slot vector: name, type, value binding and a
 * Boolean flag at indexes 0 to 3, with the numeric id kept in a field. init rebuilds all four
 * slots, the other setters replace single slots by index, and appendTo writes the parameter out as
 * a PARAM element.
 */
package com.quaberix.flexcoder2.data;

import com.quaberix.flexcoder2.config.ConfigLoader;
import com.quaberix.flexcoder2.items.PropertyBinding;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class Parameter extends Vector {
	private int id;
	private String name;
	private String type;
	private String value;
	private boolean flagged;

	public Parameter() {
		init(-1, "", "", "", false);
	}

	/**
	 * Copies id, name, type and flag, then swaps the empty value made by init for a new binding
	 * built from the source's value.
	 */
	public Parameter(Parameter param) {
		init(param.id, param.getName(), param.getType(), "", (Boolean) param.get(3));

		if (param.getValueData() != null) {
			setValueData(new PropertyBinding(param.getValueData()));
		}
	}

	private void init(int id, String name, String type, String value, boolean flagged) {
		this.id = id;
		this.name = name;
		this.type = type;
		this.value = value;
		this.flagged = flagged;
		removeAllElements();
		add(name);
		add(type);
		add(new PropertyBinding(value));
		add(flagged);
	}

	private String getType() {
		return (String) get(1);
	}

	private PropertyBinding getValueData() {
		Object value = get(2);
		if (value instanceof String) {
			return new PropertyBinding((String) value);
		} else {
			return (PropertyBinding) get(2);
		}
	}

	public final String getName() {
		return (String) get(0);
	}

	public final Element appendTo(Document doc, Element parentNode) {
		Element paramNode = doc.createElement("PARAM");
		paramNode.setAttribute("Id", String.valueOf(id));
		paramNode.setAttribute("Name", getName());
		paramNode.setAttribute("Type", getType());

		String jsValue;

		// Any exception here is dropped, and the PARAM element is still appended, then without a
		// CDATA child.
		try {
			jsValue = getValueData().getDisplayText();

			// A value such as "[*!photo.jpg" is registered as an attachment under the full text,
			// with file name "photo.jpg".
			if (jsValue != null && jsValue.startsWith("[*!")) {
				String fileName = jsValue.substring(3); // Attached file
				ConfigLoader config = ConfigLoader.getInstance();
				config.addAttachment("[*!" + fileName, fileName);
			}

			paramNode.appendChild(doc.createCDATASection(jsValue));
		} catch (Exception e) {
		}

		parentNode.appendChild(paramNode);

		return paramNode;
	}

	public final void setValueData(PropertyBinding data) {
		// Removing then inserting at 2 keeps the slot order; the vector must already hold at least
		// three elements.
		remove(2);
		add(2, data);
	}

	public final void load(Node paramNode) {
		// Id must be present and parse as an int; Name, Value and Type default to empty, and the
		// flag is reset to false.
		id = Integer.parseInt(paramNode.getAttributes().getNamedItem("Id").getNodeValue());
		String name = paramNode.getAttributes().getNamedItem("Name") != null
				? paramNode.getAttributes().getNamedItem("Name").getNodeValue() : "";
		String value = paramNode.getAttributes().getNamedItem("Value") != null
				? paramNode.getAttributes().getNamedItem("Value").getNodeValue() : "";
		String type = paramNode.getAttributes().getNamedItem("Type") != null
				? paramNode.getAttributes().getNamedItem("Type").getNodeValue() : "";
		init(id, name, type, value, false);
	}

	public final void setFlagged() {
		remove(3);
		add(3, true);
	}
}
