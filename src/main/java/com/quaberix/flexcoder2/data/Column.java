/*
 * Column holds one table column as a four-slot Vector: name, type, default value and
 * auto-increment flag, in that order. Getters and writeColumn read the slots by index, so the
 * order set in setValues is the contract. writeColumn and readColumn map the slots to and from the
 * attributes of a COLUMN element.
 */
package com.quaberix.flexcoder2.data;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class Column extends Vector {
	
	/*
	 *	Vector 
	 *		String 	Name
	 *		String 	Type
	 *		String 	DefaultValue
	 * 		Boolean is AutoIncrement
	 *
	 */
	
	public Column() {
		this("");
	}
	
	public Column(String name) {
		this(name, "", "");
	}
	
	public Column(String name, String type, String defaultValue) {
		setValues(name, type, defaultValue, false);
	}
	
	/**
	 * Clearing first keeps the size at exactly four when readColumn refills an existing column, so
	 * indexes 0 to 3 stay valid.
	 */
	private void setValues(final String name, final String type, 
						   final String defaultValue, final boolean isAutoIncrement) {
		
		super.removeAllElements();			
		
		super.add(name);
		super.add(type);
		super.add(defaultValue);
		super.add(isAutoIncrement);
	}

	public final String getName() {
		return (String)get(0);
	}	
	
	public final void writeColumn(Document root, Element e) {
		Element column = root.createElement("COLUMN"); 
		e.appendChild(column);
		
		column.setAttribute("Name", getName());
		column.setAttribute("Type", (String)get(1));
		column.setAttribute("Default", getDefaultValue());
		// Slot 3 holds the autoboxed Boolean added by setValues.
		column.setAttribute("IsAutoInc", Boolean.toString(((Boolean)get(3)).booleanValue()));
	}	
	
	public final void readColumn(Node colNode) {
		
		// Nodes with another name are ignored and leave the current values in place; a missing
		// attribute reads as an empty string, or false for IsAutoInc.
		if (colNode.getNodeName().compareTo("COLUMN") == 0) {		
			
			String name = colNode.getAttributes().getNamedItem("Name") != null ? colNode.getAttributes().getNamedItem("Name").getNodeValue() : "";
			String dataSrcName = colNode.getAttributes().getNamedItem("Type") != null ? colNode.getAttributes().getNamedItem("Type").getNodeValue() : "";
			String defaultValue = colNode.getAttributes().getNamedItem("Default") != null ? colNode.getAttributes().getNamedItem("Default").getNodeValue() : "";
			boolean isAutoIncrement = colNode.getAttributes().getNamedItem("IsAutoInc") != null ? Boolean.parseBoolean(colNode.getAttributes().getNamedItem("IsAutoInc").getNodeValue()) : false;
			
			setValues(name, dataSrcName, defaultValue, isAutoIncrement);
		}
	}
	
	public final String getDefaultValue() {
		return (String)get(2);
	}
	
	@Override
	public final String toString() {
		return(getName());
	}	
}
