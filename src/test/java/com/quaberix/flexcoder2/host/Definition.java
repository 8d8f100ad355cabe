package com.quaberix.flexcoder2.host;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds app definitions (the XML that ConfigLoader reads) for tests: pages of items, each item with
 * its place, properties and events. Attribute values are given as they stand in the XML.
 */
public final class Definition {

	private final StringBuilder sections = new StringBuilder();
	private final StringBuilder pages = new StringBuilder();
	private String rootAttributes = "Id=\"9\" Name=\"Test\"";

	/** Attributes of the root element, e.g. Url="http://127.0.0.1:8080/". */
	public Definition root(String attributes) {
		rootAttributes = attributes;
		return this;
	}

	/** A section of APPLICATION before PAGES, such as TABLES, DATASOURCES or CSSLIST, as XML. */
	public Definition section(String xml) {
		sections.append(xml);
		return this;
	}

	public Definition page(Page page) {
		pages.append(page.xml());
		return this;
	}

	public String xml() {
		return "<FLEXCODER " + rootAttributes + "><APPLICATION>" + sections + "<PAGES>" + pages
				+ "</PAGES></APPLICATION></FLEXCODER>";
	}

	/** A TABLES section of the given tables (see table), for section(...). */
	public static String tables(String... tables) {
		return "<TABLES><LOCALTABLES>" + String.join("", tables) + "</LOCALTABLES></TABLES>";
	}

	/** A TABLE with comma-separated column names and rows of comma-separated values; primaryKey null for none. */
	public static String table(int id, String name, String primaryKey, String columns, String... rows) {
		StringBuilder xml = new StringBuilder("<TABLE Id=\"" + id + "\" Name=\"" + name + "\""
				+ (primaryKey != null ? " PrimaryKey=\"" + primaryKey + "\"" : "") + "><COLUMNS>");
		for (String column : columns.split(",")) {
			xml.append("<COLUMN Name=\"").append(column).append("\" Type=\"String\"/>");
		}
		xml.append("</COLUMNS><ROWS>");
		for (String row : rows) {
			xml.append("<ROW>");
			for (String value : row.split(",", -1)) {
				xml.append("<P V=\"").append(value).append("\"/>");
			}
			xml.append("</ROW>");
		}
		return xml.append("</ROWS></TABLE>").toString();
	}

	/** A DATASOURCES section of the given sources, after the tables. */
	public static String sources(String... sources) {
		return "<DATASOURCES>" + String.join("", sources) + "</DATASOURCES>";
	}

	/** A DATASOURCE over a table; inner holds FILTERS, JOINFILTERS or XML_VIRTUALCOLUMNS. */
	public static String source(int id, int tableId, String attributes, String... inner) {
		return "<DATASOURCE Id=\"" + id + "\" Name=\"Source" + id + "\" " + attributes + "><TABLE Id=\"" + tableId + "\"/>"
				+ String.join("", inner) + "</DATASOURCE>";
	}

	public static Page page(int id) {
		return new Page(id, "PAGE");
	}

	public static Item item(int id, String type) {
		return new Item(id, type);
	}

	/** An ACTION element with its properties, e.g. action("Open Page", text("Source", ...)). */
	public static String action(String type, String... properties) {
		return "<ACTION Type=\"" + type + "\"><PROPERTIES>" + String.join("", properties) + "</PROPERTIES></ACTION>";
	}

	/** The action with EVENTS of its own, e.g. withEvents(action("SystemUpdate"), event("On Finish", ...)). */
	public static String withEvents(String action, String... events) {
		return action.substring(0, action.length() - "</ACTION>".length()) + "<EVENTS>" + String.join("", events)
				+ "</EVENTS></ACTION>";
	}

	/** An EVENT of an action, with the actions it runs. */
	public static String event(String type, String... actions) {
		return "<EVENT Type=\"" + type + "\">" + String.join("", actions) + "</EVENT>";
	}

	/** A property given as text (InputType 1). */
	public static String text(String name, String value) {
		return "<PROPERTY Name=\"" + name + "\" InputType=\"1\" Text=\"" + value + "\"/>";
	}

	/** A property read from an item's property (InputType 2); objectId -1 names the page itself. */
	public static String ref(String name, int pageId, int objectId, String property) {
		return "<PROPERTY Name=\"" + name + "\" InputType=\"2\" PageId=\"" + pageId + "\" ObjectId=\"" + objectId
				+ "\" Property=\"" + property + "\"/>";
	}

	/** A property whose value is the result of an action (InputType 3). */
	public static String computed(String name, String action) {
		return "<PROPERTY Name=\"" + name + "\" InputType=\"3\">" + action + "</PROPERTY>";
	}

	public static final class Page {
		private final int id;
		private final String type;
		private final List<Item> items = new ArrayList<Item>();
		private final StringBuilder events = new StringBuilder();
		private final StringBuilder properties = new StringBuilder();

		Page(int id, String type) {
			this.id = id;
			this.type = type;
		}

		/** A PAGE CONTAINER in place of a PAGE. */
		public Page container() {
			return new Page(id, "PAGE CONTAINER").copy(this);
		}

		private Page copy(Page other) {
			items.addAll(other.items);
			events.append(other.events);
			properties.append(other.properties);
			return this;
		}

		public Page add(Item item) {
			items.add(item);
			return this;
		}

		public Page on(String event, String... actions) {
			events.append("<EVENT Type=\"").append(event).append("\">").append(String.join("", actions)).append("</EVENT>");
			return this;
		}

		public Page prop(String name, String value) {
			properties.append("<PROPERTY Name=\"").append(name).append("\" Value=\"").append(value).append("\"/>");
			return this;
		}

		/** The page's OwnerFrame: the FRAME LAYOUT item (on a PAGE CONTAINER) that shows this page. */
		public Page frame(int pageId, int frameId) {
			properties.append("<PROPERTY Name=\"OwnerFrame\" Value=\"\" InputType=\"2\" PageId=\"").append(pageId)
					.append("\" ObjectId=\"").append(frameId).append("\"/>");
			return this;
		}

		String xml() {
			int root = id * 10;
			StringBuilder layouts = new StringBuilder("<OBJ Id=\"" + root + "\" Name=\"Root\" Type=\"RELATIVELAYOUT\" RelativeLayoutId=\"-1\"/>");
			StringBuilder data = new StringBuilder();
			for (Item item : items) {
				layouts.append(item.layout(item.parent != 0 ? item.parent : root));
				data.append(item.data());
			}
			return "<PAGE Id=\"" + id + "\" Type=\"" + type + "\"><LAYOUTS>" + layouts + "</LAYOUTS><DATA>" + data
					+ "</DATA>" + (events.length() > 0 ? "<EVENTS>" + events + "</EVENTS>" : "")
					+ (properties.length() > 0 ? "<PROPERTIES>" + properties + "</PROPERTIES>" : "") + "</PAGE>";
		}
	}

	public static final class Item {
		private final int id;
		private final String type;
		private int parent;
		private int x = 0, y = 0, width = 200, height = 40;
		private String value = "";
		private final StringBuilder properties = new StringBuilder();
		private final StringBuilder events = new StringBuilder();
		private final StringBuilder extra = new StringBuilder();
		private final StringBuilder layoutExtra = new StringBuilder();

		Item(int id, String type) {
			this.id = id;
			this.type = type;
		}

		public Item at(int x, int y, int width, int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			return this;
		}

		/** Places the item inside another item of the page (a RELATIVELAYOUT) instead of the root. */
		public Item in(int parentId) {
			parent = parentId;
			return this;
		}

		public Item value(String value) {
			this.value = value;
			return this;
		}

		public Item prop(String name, String value) {
			properties.append("<PROPERTY Name=\"").append(name).append("\" Value=\"").append(value).append("\"/>");
			return this;
		}

		public Item on(String event, String... actions) {
			events.append("<EVENT Type=\"").append(event).append("\">").append(String.join("", actions)).append("</EVENT>");
			return this;
		}

		/** Further XML inside the item's DATA element, such as SUBOBJECTS. */
		public Item data(String xml) {
			extra.append(xml);
			return this;
		}

		/** Further XML inside the item's OBJ element of LAYOUTS, after POSITION, such as SUBOBJECTS. */
		public Item layout(String xml) {
			layoutExtra.append(xml);
			return this;
		}

		String layout(int parentId) {
			return "<OBJ Id=\"" + id + "\" Name=\"Item" + id + "\" Type=\"" + type + "\" RelativeLayoutId=\"" + parentId
					+ "\"><POSITION><POSITIONX Type=\"custom\" Margin=\"" + x + "\"/><POSITIONY Type=\"custom\" Margin=\"" + y
					+ "\"/><WIDTH Type=\"custom\" Margin=\"" + width + "\"/><HEIGHT Type=\"custom\" Margin=\"" + height
					+ "\"/></POSITION>" + layoutExtra + "</OBJ>";
		}

		String data() {
			return "<OBJ Id=\"" + id + "\" Value=\"" + value + "\"><PROPERTIES>" + properties + "</PROPERTIES>"
					+ (events.length() > 0 ? "<EVENTS>" + events + "</EVENTS>" : "") + extra + "</OBJ>";
		}
	}
}
