/*
 * Holds the properties every ItemBase shares and moves them between the item, XML and keyed
 * requests. toXml writes a PROPERTIES element with one PROPERTY child per value. readXml reads
 * either a single PROPERTY or all PROPERTY children of a node back onto the owner, using the same
 * names. resolveProperty and setProperty serve keyed reads and writes, and setProperty returns
 * false for unknown keys so callers can handle them. The handler reads and writes the owner's
 * fields directly, among them background, the margins, rowId and currentRow.
 */
package com.quaberix.flexcoder2.items;

import com.serial.xml.IPropertyHandler;
import com.quaberix.flexcoder2.config.AppUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class PropertyXmlHandler
implements IPropertyHandler
{
final ItemBase owner;
	PropertyXmlHandler(ItemBase itemBase) {
		this.owner = itemBase;
	}
	
	@Override
	public final String resolveProperty(String key) {
		String val = null;
		
		// Keys must match exactly, except the table-row key, which is matched as a prefix. Unknown
		// keys yield null.
		if (key.compareTo(ItemBase.ID) == 0)
			val = String.valueOf(owner.getId());
		else if (key.compareTo(ItemBase.VALUE) == 0)
			val = owner.getValue();
		else if (key.compareTo(ItemBase.ENABLE) == 0)
			val = String.valueOf(owner.isItemEnabled());
		else if (key.compareTo(ItemBase.VISIBLE) == 0)
			val = String.valueOf(owner.isActive());
		else if (key.compareTo(ItemBase.DATASOURCE) == 0)
		{
			// The data set is returned serialized as XML; with no data set, the result stays null.
			if(owner.dataset != null)
				{ return owner.dataset.buildResult().toXml(true); }
		}
		else if (key.compareTo(ItemBase.BG_RESOURCE) == 0)
			{ if(owner.background != null) { return owner.background.serialize(); } }
		else if(key.startsWith(ItemBase.TABLE_ROW))
		{
			// The read also refreshes the owner's cached currentRow. The key is split on '|', and
			// only when it gives exactly two parts is the second used as the column name.
			owner.currentRow = owner.getCurrentRow();
			if(owner.currentRow != null)
			{
				String[] separator = AppUtils.splitOnChar(key, '|');
				
				if(separator.length == 2)
				{
					return owner.currentRow.getValueByName(separator[1]);
				}
			}
		}
		else if(key.compareTo(ItemBase.DATASOURCE_ID) == 0)
		{
			return String.valueOf(owner.rowId);
		}
		else if(key.compareTo(ItemBase.DATASOURCE_SEEK) == 0)
		{
			return String.valueOf(owner.seekIndex);
		}
		
		return val;
	}
	
	@Override
	public final Element toXml(Document doc, Element parentElem) {
		// The element is attached to parentElem and also returned, so callers can append further
		// PROPERTY children after these.
		Element propsElem = doc.createElement("PROPERTIES");
		parentElem.appendChild(propsElem);

		Element bgResIdElem = doc.createElement("PROPERTY");
		bgResIdElem.setAttribute("Name", "Bg Resource Id");
		// The background state is always written; the background's own attributes are added to
		// that same element only when a background exists.
		bgResIdElem.setAttribute("Value", String.valueOf(owner.getBackgroundState()));
		if(owner.background != null)
			owner.background.writeToXml(bgResIdElem);
		propsElem.appendChild(bgResIdElem);
		
		Element valueElem = doc.createElement("PROPERTY");
		valueElem.setAttribute("Name", "Value");
		valueElem.setAttribute("Value", owner.value);
		propsElem.appendChild(valueElem);

		Element idElem = doc.createElement("PROPERTY");
		idElem.setAttribute("Name", "Id");
		idElem.setAttribute("Value", String.valueOf(owner.getId()));
		propsElem.appendChild(idElem);

		Element cssIdElem = doc.createElement("PROPERTY");
		cssIdElem.setAttribute("Name", "CSS Id");
		cssIdElem.setAttribute("Value", String.valueOf(owner.getStyleId()));
		propsElem.appendChild(cssIdElem);

		Element enableElem = doc.createElement("PROPERTY");
		enableElem.setAttribute("Name", "Visible");
		enableElem.setAttribute("Value", String.valueOf(owner.isActive()));
		propsElem.appendChild(enableElem);

		Element visibilityElem = doc.createElement("PROPERTY");
		visibilityElem.setAttribute("Name", "Enable");
		visibilityElem.setAttribute("Value", String.valueOf(owner.enabled));
		propsElem.appendChild(visibilityElem);
		
		Element rowIdElem = doc.createElement("PROPERTY");
		rowIdElem.setAttribute("Name", "DataSourceId");
		rowIdElem.setAttribute("Value", String.valueOf(owner.rowId));
		propsElem.appendChild(rowIdElem);

		// TextColor is written only when it is set and non-empty; when it is absent, readXml
		// leaves colorTemplate unchanged.
		if (owner.colorTemplate != null && owner.colorTemplate.compareTo("") != 0) {
			Element textColorElem = doc.createElement("PROPERTY");
			textColorElem.setAttribute("Name", "TextColor");
			textColorElem.setAttribute("Value", owner.colorTemplate);
			propsElem.appendChild(textColorElem);
		}
		
		// Margins are strings and are written only when not exactly "0", so a value such as "0px"
		// is still written; the margins must not be null here.
		if(owner.marginTop.compareTo("0") != 0)
		{
			Element margin = doc.createElement("PROPERTY");
			margin.setAttribute("Name", ItemBase.MARGIN_TOP);
			margin.setAttribute("Value", owner.marginTop);
			propsElem.appendChild(margin);
		}
		
		if(owner.marginBottom.compareTo("0") != 0)
		{
			Element margin = doc.createElement("PROPERTY");
			margin.setAttribute("Name", ItemBase.MARGIN_BOTTOM);
			margin.setAttribute("Value", owner.marginBottom);
			propsElem.appendChild(margin);
		}
		
		if(owner.marginLeft.compareTo("0") != 0)
		{
			Element margin = doc.createElement("PROPERTY");
			margin.setAttribute("Name", ItemBase.MARGIN_LEFT);
			margin.setAttribute("Value", owner.marginLeft);
			propsElem.appendChild(margin);
		}
		
		if(owner.marginRight.compareTo("0") != 0)
		{
			Element margin = doc.createElement("PROPERTY");
			margin.setAttribute("Name", ItemBase.MARGIN_RIGHT);
			margin.setAttribute("Value", owner.marginRight);
			propsElem.appendChild(margin);
		}
		
		return propsElem;
	}

	private void readProperty(Node propNode) {
		if (propNode.getNodeName().compareTo("PROPERTY") == 0) {
			// Every PROPERTY must carry both Name and Value attributes.
			String name = propNode.getAttributes().getNamedItem("Name").getNodeValue();
			String value = propNode.getAttributes().getNamedItem("Value").getNodeValue();
			if (name.compareTo("Bg Resource Id") == 0) {
				// setBackgroundId runs first because, as in setProperty, it is what provides
				// owner.background before readFromXml.
				owner.setBackgroundSource(Integer.parseInt(value));
				owner.background.readFromXml(propNode);
			} else if (name.compareTo("Value") == 0) {
				// rawValue is assigned after setValue, so it holds the text exactly as read,
				// whatever setValue does with it.
				owner.setValue(value);
				owner.rawValue = value;
			} else if (name.compareTo("CSS Id") == 0) {
				owner.loadStyle(Integer.parseInt(value));
			} else if (name.compareTo("Visible") == 0) {
				// Boolean.parseBoolean turns anything except a case-insensitive "true" into false,
				// while a non-numeric CSS Id, Bg Resource Id or DataSourceId throws
				// NumberFormatException.
				owner.setActive(Boolean.parseBoolean(value));
			} else if (name.compareTo("Enable") == 0) {
				owner.setItemEnabled(Boolean.parseBoolean(value));
			} else if (name.compareTo("DataSourceId") == 0) {
				// Unlike the keyed DataSourceId write in setProperty, loading from XML sets the
				// row id without calling initialize.
				owner.setRowId(Integer.parseInt(value));
			} else if (name.compareTo("TextColor") == 0) {
				owner.colorTemplate = value;
			} else if (name.compareTo(ItemBase.MARGIN_TOP) == 0) {
				owner.marginTop = value;
			}else if (name.compareTo(ItemBase.MARGIN_BOTTOM) == 0) {
				owner.marginBottom = value;
			}else if (name.compareTo(ItemBase.MARGIN_LEFT) == 0) {
				owner.marginLeft = value;
			}else if (name.compareTo(ItemBase.MARGIN_RIGHT) == 0) {
				owner.marginRight = value;
			}
		}
	}

	@Override
	public final void readXml(Node propNode) {
		// A node that is itself a PROPERTY is read alone. Any other node is treated as a container
		// and each child is tried, and readProperty ignores the children that are not PROPERTY.
		if (propNode.getNodeName().compareTo("PROPERTY") == 0) {
			readProperty(propNode);
		} else {
			NodeList props = propNode.getChildNodes();
			for (int i = 0; i < props.getLength(); i++) {
				Node property = props.item(i);
				readProperty(property);
			}
		}
	}

	@Override
	public final boolean setProperty(String key, String value) {
			
			// Each known key falls through to return true after its change; only an unknown key
			// returns false.
			if (key.compareTo(ItemBase.ID) == 0)
				owner.id = Integer.parseInt(value);
			else if (key.compareTo(ItemBase.VALUE) == 0)
				owner.setValue(value);
			else if (key.compareTo(ItemBase.ENABLE) == 0)
				owner.setItemEnabled(Boolean.parseBoolean(value));
			else if (key.compareTo(ItemBase.VISIBLE) == 0)
				owner.setActive(Boolean.parseBoolean(value));
			else if (key.compareTo(ItemBase.BG_RESOURCE) == 0)
			{
				// When no background exists, one is created with source 0 so that parseSource
				// always has an object; the background is then redrawn and the layout updated.
				if(owner.background == null)
					owner.setBackgroundSource(0);
				owner.background.parseSource(value);
				owner.refreshBackground();
				owner.updateLayout();
			}
			else if (key.compareTo(ItemBase.CSS) == 0)
				owner.loadStyle(Integer.parseInt(value));
			else if (key.compareTo(ItemBase.DATASOURCE_ID) == 0)
			{
				int rid = Integer.parseInt(value);
				// initialize runs only when updateRowId reports a change, whereas a seek always
				// reinitializes, even to the same index.
				if(owner.updateRowId(rid))
				{
					owner.initialize();
				}
			}
			else if (key.compareTo(ItemBase.DATASOURCE_SEEK) == 0)
			{
				owner.setSeekIndex(Integer.parseInt(value));
				owner.initialize();
			}
			else
				return false;
			return true;
	}
}
