/*
 * Container item of relative-layout type. It passes each PROPERTY element of its XML to the base
 * reader. When its active state changes, it reapplies the state of the items that name it as their
 * parent. Those items are found by scanning its own parent's children list and matching ids
 * through findParent, not through direct references.
 */
package com.quaberix.flexcoder2.items;

import android.content.Context;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class ParentItem extends ItemBase {

    public ParentItem(Context context, PageLayout parentPage, int screenIndex) {
	super(context, parentPage, screenIndex);
	typeName = TYPE_RELATIVE_LAYOUT;
    }

    /**
     * Non-PROPERTY children are skipped and each PROPERTY child goes whole to the base reader. A
     * PROPERTY without a Name or Value attribute throws NullPointerException at the lookup.
     */
    public final void readXml(Node node) {
	NodeList children = node.getChildNodes();
	for (int i = 0; i < children.getLength(); i++) {
	    Node child = children.item(i);
	    String name = child.getNodeName();
	    if (name.compareTo("PROPERTY") != 0)
		continue;
	    name = child.getAttributes().getNamedItem("Name").getNodeValue();
	    String value = child.getAttributes().getNamedItem("Value")
	      .getNodeValue();
	    super.readXml(child);
	}

    }

    public final boolean setActive(boolean flag) {

	boolean result = super.setActive(flag);
	// Siblings whose findParent id equals this item's id are its children. Calling setActive with
	// their own active flag reapplies their state after this container's change.
	if (this.parentItem != null && this.parentItem.children != null)
	    for (int i = 0; i < this.parentItem.children.size(); i++) {
		ItemBase item = (ItemBase) this.parentItem.children
		  .elementAt(i);
		if (item != null
		  && item.findParent() != null
		  && item.findParent().getId() == getId())
		    item.setActive(item.active);
	    }

	return result;
    }

}
