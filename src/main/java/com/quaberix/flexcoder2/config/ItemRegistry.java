package com.quaberix.flexcoder2.config;

import com.quaberix.flexcoder2.data.WebService;
import com.quaberix.flexcoder2.util.AppUtils;

import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

// ///////////////////////////////////////////////////////////////////////////
// Class for registering web services to the application and have way to
// access proper object
// ///////////////////////////////////////////////////////////////////////////

final public class ItemRegistry
{

	// ////////////////////////////////////////////////////////////////
	// CONSTANTS & VARIABLES

	private static ItemRegistry instance = null;

	private Vector items = new Vector();

	// ////////////////////////////////////////////////////////////////
	// CONSTRUCTORS

	private ItemRegistry()
	{
		instance = this;
	}

	// ////////////////////////////////////////////////////////////////
	// PUBLIC FUNCTIONS

	public static synchronized ItemRegistry getInstance()
	{
		if (AppUtils.isNull(instance))
			instance = new ItemRegistry();
		return instance;
	}

	public static synchronized void reset()
	{
		ItemRegistry current = instance;
		AppUtils.warmUp();
	}

	public final WebService findItemById(int id)
	{
		WebService wsItem = null;
		for (int i = 0; i < items.size(); i++)
		{
			wsItem = (WebService) items.elementAt(i);
			if (wsItem.findMethod(id) != null)
			{
				return wsItem;
			}
		}
		return null;
	}

	public final void loadItems(Node contentNode)
	{
		Node node = null;
		NodeList nodeList = contentNode.getChildNodes();
		items = new Vector();
		for (int i = 0; i < nodeList.getLength(); i++)
		{
			node = nodeList.item(i);
			int id = Integer.parseInt(node.getAttributes().getNamedItem("Id").getNodeValue());
			String name = node.getAttributes().getNamedItem("Name").getNodeValue();
			WebService wsItem = new WebService(id, name);
			wsItem.load(node);
			if (items == null)
				items = new Vector();
			items.add(wsItem);
		}
	}

}
