/*
 * Holds one table record as a vector of ParamValue fields, one per column in column order. Rows
 * are filled by the constructor, by load from P nodes or through setField. They are read back by
 * index or column name, written to XML, turned into ContentValues or tested against a filter.
 */
package com.quaberix.flexcoder2.data;

import android.content.ContentValues;

import com.quaberix.flexcoder2.config.AppUtils;

import java.util.Locale;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class Row extends Vector {
	public Table table;
	public boolean enabled = true;

	/**
	 * Fields are appended in column order, so each setField call lands at index i == size(); the
	 * primary key column takes the table's next id, every other column its default value.
	 */
	public Row(Table table) {
		this.table = table;

		Vector columns = table.getColumns();
		if (columns != null) {
			String primaryKeyName = table.getPrimaryKeyName();

			for (int i = 0; i < columns.size(); i++) {
				Column column = (Column) columns.elementAt(i);
				if (primaryKeyName.compareTo(column.getName()) == 0) {
					setField(i, table.nextId()); // set row id
				} else {
					setField(i, column.getDefaultValue()); // set field default
															// values
				}

			}
		}
	}

	/**
	 * Returns false if any argument is null. A filter containing "1=1" matches everything. like,
	 * beginWith and endWith compare lower-cased text under the tr locale, and any other condition
	 * goes to AppUtils.compareValues; for example "Istanbul" with like and "STAN" matches.
	 */
	public static boolean matchesCondition(String value, String conditionType, String filterValue) {

		if (value != null && conditionType != null && filterValue != null) {
			if (filterValue != null && filterValue.contains("1=1")) {
				return true;
			}

			if (conditionType.compareTo("like") == 0) {
				if (value.toLowerCase(new Locale("tr")).indexOf(filterValue.toLowerCase(new Locale("tr"))) != -1) {
					return true;
				} else {
					return false;
				}
			} else if (conditionType.compareTo("beginWith") == 0) {

				if (value.toLowerCase(new Locale("tr")).startsWith(filterValue.toLowerCase(new Locale("tr")))) {
					return true;
				} else {
					return false;
				}
			} else if (conditionType.compareTo("endWith") == 0) {

				if (value.toLowerCase(new Locale("tr")).endsWith(filterValue.toLowerCase(new Locale("tr")))) {
					return true;
				} else {
					return false;
				}
			} else
				return AppUtils.compareValues(value, conditionType, filterValue);
		}
		return false;
	}

	public final ContentValues toContentValues() {
		ContentValues row = new ContentValues();

		table.getColumns();
		for (int i = 0; i < size(); i++) {
			ParamValue d = (ParamValue) this.get(i);
			// Keys are positional, field0, field1 and so on, with each field's text as the value.
			row.put("field" + i, d.toString());
		}
		return row;
	}

	public final ParamValue setField(int index, String value) {
		ParamValue d = null;

		if (index >= 0 && index < size()) {
			d = (ParamValue) get(index);
			if (d != null) {
				d.setValue(value);
			} else {
				d = new ParamValue(value);
				super.add(index, d);
			}
		} else {
			d = new ParamValue(value);
			super.add(index, d);
		}

		return d;
	}

	public final ParamValue setFieldByName(String fieldName, String value) {
		return setField(table.indexOfColumn(fieldName), value);
	}

	public final String getValue(int columnIndex) {
		// Any failure, such as an index out of range, yields null.
		try {
			ParamValue d = (ParamValue) get(columnIndex);
			if (d != null) {
				return d.toString();
			}
		} catch (Exception e) {

		}
		return null;
	}

	public final String getValueByName(String columnName) {
		if (table != null) {
			// Tries the plain column name, then the name prefixed with the table name and
			// separator, and finally whatever findColumn returns.
			int index = table.indexOfColumn(columnName);
			if (index == -1)
				index = table.indexOfColumn(table.getName() + Table.separator + columnName);
			return (index != -1) ? getValue(index) : getValue(table.findColumn(columnName));
		}
		return null;
	}

	public final void appendTo(Document doc, Element parentElement) {
		Element rowElement = doc.createElement("ROW");
		parentElement.appendChild(rowElement);

		for (int i = 0; i < size(); i++) {
			((ParamValue) get(i)).writeParam(doc, rowElement);
		}
	}

	public final void load(Node rowNode) {
		NodeList colNodes = rowNode.getChildNodes();
		int fieldIndex = 0;

		for (int i = 0; i < colNodes.getLength(); i++) {
			Node colNode = colNodes.item(i);
			if (colNode.getNodeName().compareTo("P") == 0) {
				// The field index is the position among P nodes only.
				setField(fieldIndex++, "").readParam(colNode);
			}
		}
	}

	public final boolean matchesFilter(DataColumn filter) {
		String value = getValueByName(filter.getName());
		return matchesCondition(value, filter.getType(), filter.getData().getValue());
	}

	@Override
	public final void setElementAt(Object value, int index) {
		// Routes Vector writes through setField so the slot keeps a ParamValue; the value must be
		// a String.
		setField(index, (String) value);
	}

}
