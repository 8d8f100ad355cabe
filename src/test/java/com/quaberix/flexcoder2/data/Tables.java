package com.quaberix.flexcoder2.data;

/** Builds the table actions and filters of the data tests (the tables and sources: host/Definition). */
final class Tables {

	private Tables() {
	}

	/** An Insert, Delete or Update action on a table: SET and WHERE hold column conditions. */
	static String sql(String type, int tableId, String set, String where) {
		return "<ACTION Type=\"" + type + "\"><SQL Id=\"" + tableId + "\">" + (set != null ? "<SET><FILTERS>" + set + "</FILTERS></SET>" : "")
				+ (where != null ? "<WHERE><FILTERS>" + where + "</FILTERS></WHERE>" : "") + "</SQL></ACTION>";
	}

	/** One column condition of FILTERS, SET or WHERE, with its value as text. */
	static String when(String column, String type, String value) {
		return "<FILTER Name=\"" + column + "\" Type=\"" + type + "\"><DATA InputType=\"1\" Text=\"" + value + "\"/></FILTER>";
	}

	/** A column condition whose value is read from an item's property. */
	static String whenRef(String column, String type, int pageId, int objectId, String property) {
		return "<FILTER Name=\"" + column + "\" Type=\"" + type + "\"><DATA InputType=\"2\" PageId=\"" + pageId + "\" ObjectId=\""
				+ objectId + "\" Property=\"" + property + "\"/></FILTER>";
	}

	static String filters(String... conditions) {
		return "<FILTERS Id=\"1\">" + String.join("", conditions) + "</FILTERS>";
	}
}
