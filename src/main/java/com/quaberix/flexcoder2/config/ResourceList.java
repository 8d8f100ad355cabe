package com.quaberix.flexcoder2.config;

import android.graphics.Bitmap;

import com.quaberix.flexcoder2.data.ResourceEntry;
import com.quaberix.flexcoder2.data.ResourceItem;
import com.quaberix.flexcoder2.util.FlexLog;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ResourceList {

	private Vector resources = new Vector();
	
	/**
	 * Constructor
	 */
	public ResourceList() {
		resources = new Vector();
	}

	/**
	 * Linear search; first entry with the id, or null.
	 */
	public final ResourceEntry findById(int resID) {
		ResourceList.class.getName();
		String message = "resID => " + resID;
		FlexLog.release();
		if (resources != null)
			for (int i = 0; i < resources.size(); i++)
			{
				ResourceEntry entry = (ResourceEntry) resources.elementAt(i);
				if (entry.resourceId == resID)
					return entry;
			}
		return null;
	}
	/**
	 * Appends a new entry holding a single item for the bitmap.
	 */
	public final ResourceEntry add(int resId, Bitmap bmp) {
		if(resources == null)
			resources = new Vector();
		ResourceEntry entry = new ResourceEntry(resId);
		ResourceItem item = new ResourceItem(resId, bmp,entry);
		entry.addItem(item);
		resources.add(entry);
		return entry;
	}
	/**
	 * Writes a RESOURCES element, as the document root when parent is null.
	 */
	public final void toXml(Document doc, Element parent) {
		Element rootElem = doc.createElement("RESOURCES");
		if (parent == null)
			doc.appendChild(rootElem);
		else
			parent.appendChild(rootElem);
		
		if (resources != null)
			for (int i = 0; i < resources.size(); i++)
				((ResourceEntry) resources.elementAt(i))
						.writeXml(doc, rootElem);
	}
	/**
	 * Every child needs a numeric Id; a missing Id or a text node throws before the try and ends
	 * the parse.
	 */
	public final void fromXml(Node root) {
		NodeList resourceNodes = root.getChildNodes();
		for (int i = 0; i < resourceNodes.getLength(); i++) {
			
			Node node = resourceNodes.item(i);
			
			int id = Integer.parseInt(node.getAttributes()
					.getNamedItem("Id").getNodeValue());
			String name = "";
			if (node.getAttributes().getNamedItem(
					"Name") != null)
				name = node.getAttributes()
						.getNamedItem("Name").getNodeValue();
			
			String del = "0";
			if (node.getAttributes().getNamedItem(
					"IsDeleted") != null)
				del = node.getAttributes()
						.getNamedItem("IsDeleted").getNodeValue();
			
			try {
				ResourceEntry res = findById(id);
				
				// A missing or "0" IsDeleted adds or updates the entry; any other value removes
				// it.
				if (del.compareTo("0") == 0) {
					if (res == null)
						res = new ResourceEntry(id);
					res.readXml(node);

					if (resources == null)
						resources = new Vector();
					// Removing before adding keeps one entry per id; an updated entry moves to the
					// end.
					ResourceEntry temp = findById(res.resourceId);
					if (temp != null)
						resources.remove(temp);
					resources.add(res);
				} else {
					if (res != null)
						resources.remove(res);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
		}
	}
}
