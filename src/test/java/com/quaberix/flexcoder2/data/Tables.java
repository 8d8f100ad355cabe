package com.quaberix.flexcoder2.data;

/** Builds the TABLES and DATASOURCES sections of a definition for the data tests. */
final class Tables {

	private Tables() {
	}

	static String tables(String... tables) {
		return "<TABLES><LOCALTABLES>" + String.join("", tables) + "</LOCALTABLES></TABLES>";
	}

	/** A TABLE with comma-separated column names and rows of comma-separated values. */
	static String table(int id, String name, String primaryKey, String columns, String... rows) {
		StringBuilder xml = new StringBuilder("<TABLE Id=\"" + id + "\" Name=\"" + name + "\" PrimaryKey=\"" + primaryKey + "\"><COLUMNS>");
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

	static String sources(String... sources) {
		return "<DATASOURCES>" + String.join("", sources) + "</DATASOURCES>";
	}

	/** A DATASOURCE over a table; inner holds FILTERS, JOINFILTERS or XML_VIRTUALCOLUMNS. */
	static String source(int id, int tableId, String attributes, String... inner) {
		return "<DATASOURCE Id=\"" + id + "\" Name=\"Source" + id + "\" " + attributes + "><TABLE Id=\"" + tableId + "\"/>"
				+ String.join("", inner) + "</DATASOURCE>";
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
