/*
 * Describes one bound input that is a literal text, a property read from an item on a page, or an
 * action, as chosen by inputType. loadFromNode fills the fields from a node's attributes, or from
 * its ACTION children for actions. Every getter calls resolve first, which fetches the page from
 * PageManager again by pageId and the item by objectId. Bindings loaded from XML therefore find
 * their targets only once those pages exist. getValue, getDisplayText and toString then branch on
 * inputType.
 */
package com.quaberix.flexcoder2.items;

import com.quaberix.flexcoder2.config.pages.PageManager;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class PropertyBinding
{
/**
 * These codes are compared with the integer in the InputType attribute; for example InputType="2"
 * selects a property binding.
 */
public static int TYPE_TEXT=1, TYPE_PROPERTY=2, TYPE_ACTION=3;

public String propertyName = "";
public int inputType = TYPE_PROPERTY;
private PageLayout page = null;
public int pageId;
public ItemBase object = null;
public int objectId;
public String property;
public String text = null;
public ActionItem action = null;

	public PropertyBinding() {
	}
	
	/**
	 * Copies the ids rather than the resolved page and item, so the copy finds them again through
	 * resolve; the action object is shared by reference.
	 */
	public PropertyBinding(PropertyBinding pb) {
		this.inputType = pb.inputType;
		this.pageId = pb.pageId;
		this.objectId = pb.objectId;
		this.property = pb.property;
		this.text = pb.text;
		this.action = pb.action;
		this.propertyName = pb.propertyName;
	}
	
	/**
	 * inputType is fixed to TYPE_PROPERTY just above, so only the middle branch runs. The page and
	 * item are held directly, and both ids stay -1, so resolve never replaces them.
	 */
	public PropertyBinding(PageLayout page, ItemBase item, String str) {
		this.inputType = TYPE_PROPERTY;
		this.page = null;
		this.pageId = -1;
		this.object = null;
		this.objectId = -1;
		this.property = "";
		this.text = null;
		this.action = null;
		
		if(this.inputType == TYPE_TEXT)
			this.text = null;
		else if(this.inputType == TYPE_PROPERTY)
		{
			this.page = page;
			this.pageId = -1;
			
			this.object = item;
			this.objectId = -1;
			
			this.property = str;
		}
		else if(this.inputType == TYPE_ACTION)
			this.action = null;
	}
	
	/**
	 * setText also switches inputType to TYPE_TEXT.
	 */
	public PropertyBinding(String text) {
		setText(text);
	}
	
		private void resolve()
		{
			// The page is looked up on every call unless pageId is -1. The object is looked up
			// only when objectId is set, and the last one found is kept if the page is missing.
			if(pageId != -1)
				page = PageManager.instance.getPage(pageId);
			if(objectId != -1)
			{
				if(page != null)
					object = page.findChildById(objectId);
			}
		}


		public final String getPropertyName() {
		return propertyName;
	}

	public final void setText(String text) {
		this.text = text;
		inputType = TYPE_TEXT;
	}
	
	public final void loadFromNode(Node node) {
		
		// InputType is parsed first because it decides which of the later attributes are read;
		// when it is absent, the current type (TYPE_PROPERTY by default) applies.
		Node nameNode = node.getAttributes().getNamedItem("InputType");
		if(nameNode != null)
			inputType = Integer.parseInt(nameNode.getNodeValue());
		
		nameNode = node.getAttributes().getNamedItem("PropertyName");
		if(nameNode != null)
			propertyName = nameNode.getNodeValue();
		
		// Name is read after PropertyName, so it overrides PropertyName when both are present.
		nameNode = node.getAttributes().getNamedItem("Name");
		if(nameNode != null)
			propertyName = nameNode.getNodeValue();
		
		if(inputType == TYPE_PROPERTY)
		{
			nameNode = node.getAttributes().getNamedItem("PageId");
			if(nameNode != null)
				pageId = Integer.parseInt(nameNode.getNodeValue());
			
			nameNode = node.getAttributes().getNamedItem("ObjectId");
			if(nameNode != null)
			{
				objectId = Integer.parseInt(nameNode.getNodeValue());
				// The item is looked up now only if a page is already held; otherwise resolve
				// finds it on a later getter call.
				if(page != null)
					object = page.findChildById(objectId);
			}
			
			nameNode = node.getAttributes().getNamedItem("Property");
			if(nameNode != null)
				property = nameNode.getNodeValue();
		}
		else if(inputType == TYPE_TEXT)
		{
			nameNode = node.getAttributes().getNamedItem("Text");
			if(nameNode != null)
				text = nameNode.getNodeValue();
		}
		else if(inputType == TYPE_ACTION)
		{
			NodeList childNodes = node.getChildNodes();
			for(int i=0;i<childNodes.getLength();i++)
			{
				Node n = childNodes.item(i);
				
				// When several ACTION children exist, each one replaces the last, so the final one
				// wins. A type that createAction does not know leaves action null.
				if(n.getNodeName().compareTo("ACTION") == 0)
				{
					action = ActionItem.createAction(null, n.getAttributes().getNamedItem("Type").getNodeValue());
					if(action != null)
						action.loadFromXml(n);
				}
			}
		}
	}
	
	public final PageLayout getPage() {
		resolve();
		return page;
	}

	public final ItemBase getObject() {
		resolve();
		return object;
	}
	
	public final String getValue()
	{
		resolve();
		if(inputType == TYPE_TEXT)
			return text;
		else if(inputType == TYPE_PROPERTY)
		{
			if(object != null)
				return object.getProperty(property);
		}
		else if(inputType == TYPE_ACTION)
		{
			return action.getName();
		}
		
		return null;
	}
	
	/**
	 * Same as getValue. It reads through getProperty, the level where the system items, frames
	 * and timers answer their own property names.
	 */
	public final String getDisplayText()
	{
		resolve();
		if(inputType == TYPE_TEXT)
			return text;
		else if(inputType == TYPE_PROPERTY)
		{
			if(object != null)
				return object.getProperty(property);
		}
		else if(inputType == TYPE_ACTION)
		{
			return action.getName();
		}
		
		return null;
	}
	
	@Override
	public final String toString() {
		resolve();
		String r = "";
		if(inputType == TYPE_TEXT)
			return text;
		else if(inputType == TYPE_PROPERTY)
		{
			r = "";
			if(page != null)
				r+= page.toString() + " | ";
			if(object != null)
				r += object.toString() + " | ";
			if(property != null)
				r += property.toString() + " | ";
			
			// Each part that is present appends its text plus a three-character separator, and the
			// last separator is cut off. For example, only property "Width" gives "Width | " and
			// then "Width". With no parts, r stays empty and becomes "err".
			if(r.length() < 3)
				r = "err";
			else
				r = r.substring(0, r.length()-3);
		}
		else if(inputType == TYPE_ACTION)
		{
			return (action != null) ? action.toString() : "No action";
		}
		
		return r;
	}
}
