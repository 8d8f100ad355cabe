package com.quaberix.flexcoder2.config;

import com.quaberix.flexcoder2.data.DataSource;
import com.quaberix.flexcoder2.util.AppUtils;

import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Singleton list of DataSource entries keyed by sourceId, filled from XML.
 */
public final class ElementStore {
	
	private static ElementStore instance = null;
	
    protected Vector items;
    
	private ElementStore() {
		items = new Vector();
	}
	
	public static synchronized ElementStore getInstance() {
		
		if (AppUtils.isNull(ElementStore.instance)) {
			ElementStore.instance = new ElementStore();
		}
		
		return ElementStore.instance;
		
	}
	
	public static synchronized void resetInstance() {
        AppUtils.warmUp();
	}
	
	public final DataSource findById(int Id) {
        if (this.items != null) {
        	int i = 0;
        	while (i < this.items.size()) {
        		Object object = this.items.elementAt(i);
            	DataSource element = ((DataSource)object);
            	if (element.sourceId == Id) {
            		return element;
            	}
            	i++;
        	}
        }
        return null;
	}
	
	/**
	 * Each child must have an integer Id, since parsing happens outside the try. An existing entry
	 * is updated in place by readXml and moved to the end. A new one takes Name, or "" when
	 * absent. A readXml failure skips only that node.
	 */
	public final void loadFromNode(Node dataNode) {
		int i = 0;
		NodeList dataChildren = dataNode.getChildNodes();
		while (i < dataChildren.getLength()) {
			Node node = dataChildren.item(i);
			int tmpId = Integer.parseInt(node.getAttributes().getNamedItem("Id").getNodeValue());
			String tmpTitle = "";
	        if (node.getAttributes().getNamedItem("Name") != null) {
	        	tmpTitle = node.getAttributes().getNamedItem("Name").getNodeValue();
	        }
			try {
				DataSource tmpElement = this.findById(tmpId);
				if (tmpElement == null) {
					tmpElement = new DataSource(tmpId, tmpTitle);
				}
				tmpElement.readXml(node);
				if (this.items == null) {
					this.items = new Vector();
				}
				// Removing any entry with the same sourceId keeps ids unique in the list.
				DataSource tmpExisting = this.findById(tmpElement.sourceId);
				if (tmpExisting != null) {
					items.remove(tmpExisting);
				}
				items.add(tmpElement);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			i++;
		}
	}
	
}
