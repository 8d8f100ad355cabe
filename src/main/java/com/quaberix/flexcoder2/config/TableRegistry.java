package com.quaberix.flexcoder2.config;

import com.quaberix.flexcoder2.config.pages.PageManager;
import com.quaberix.flexcoder2.data.Table;
import com.quaberix.flexcoder2.util.FlexLog;

import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Tables live in one static list shared by all callers, looked up by id or exact name.
 */
public final class TableRegistry {
	/**
	 * Constructor
	 */
	private TableRegistry() {}
	public static synchronized TableRegistry getInstance() {
		if(com.quaberix.flexcoder2.util.AppUtils.isNull(instance))
			instance = new TableRegistry();
		return instance;
	}
	public static Table findTable(int id)
	{
		Table table = null;
		for(int currenIndex = 0; currenIndex < tables.size(); currenIndex++)
		{
			table = (Table)tables.elementAt(currenIndex);
			if(table.getId() == id){
				return table;
			}
		}
		return null;
	}
	public static Table findTableByName(String name){
		Table table = null;
		for(int currenIndex = 0; currenIndex < tables.size(); currenIndex++)
		{
			table = (Table)tables.elementAt(currenIndex);
			// Case-sensitive exact match; the first matching table wins.
			if(table.name.compareTo(name) == 0){
				return table;
			}
		}
		return null;
	}
    public static synchronized void release()
    {
    	TableRegistry local = instance;
        com.quaberix.flexcoder2.util.AppUtils.warmUp();
    }
	/**
	 * Web-service tables go to PageManager, get the current time as lastLoadTime and are saved;
	 * other tables are loaded from storage.
	 */
	private void parseTables(Node root, boolean fromWebService) {
		NodeList tableNodes = root.getChildNodes();
		for (int i = 0; i < tableNodes.getLength(); i++) {
			Node node = tableNodes.item(i);
			// Every child needs a numeric Id; a missing Id or a text node throws and aborts the
			// whole load.
			int id = Integer.parseInt(node.getAttributes()
					.getNamedItem("Id").getNodeValue());
			String name = "";
			if (node.getAttributes().getNamedItem(
					"Name") != null)
				name = node.getAttributes().getNamedItem(
						"Name").getNodeValue();
			// An existing table is updated in place, so references to it stay valid.
			Table tempTable = findTable(id);
			if(tempTable==null){
				tempTable = new Table(id,name);
				if (tables == null)
					tables = new Vector();
				Table temp = findTable(tempTable.getId());
				if (temp != null)
					tables.remove(temp);
				tables.add(tempTable);
				getClass().getName();
				String message = " table = " + tempTable.toString();
				FlexLog.release();
			}
			// XML is applied before load() or save(), for new and existing tables alike.
			tempTable.loadFromXml(node);
			
			if(!fromWebService)
				tempTable.load();
			
			if (fromWebService) {
				PageManager.instance.getCurrentPage().loadTable(tempTable);
				tempTable.lastLoadTime = AppUtils.getCurrentTimeMillis();
				tempTable.save();
			}
		}
	}
	/**
	 * Only a WSRESULTTABLES child counts as web-service data; every other child is parsed as
	 * stored tables.
	 */
	public final void load(Node node){
		NodeList nl = node.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++) {
			node = nl.item(i);

			if (node.getNodeName().compareTo("WSRESULTTABLES") == 0) {
				parseTables(node, true);
			} else {
				parseTables(node, false);
			}
		}
	}
	private static TableRegistry instance;
	private static Vector tables = new Vector();
}
