/*
 * Table keeps a list of Column definitions and a list of Row records and keeps them in step: field
 * indexes in a Row follow column order. It persists in two layers: its XML without rows goes into
 * TABLES under its id, and its rows go into a per-table database table named "Table" plus the id.
 * load reads the XML first and then the rows, and save writes them in the same order. Filter,
 * join, sort and dedupe operations either build a new Table or reshape this one. The delete, add
 * and update operations reload the current page and then save. Column names may be qualified as
 * table name, separator, column name, and the lookup methods accept both forms.
 */
package com.quaberix.flexcoder2.data;

import android.content.ContentValues;

import com.quaberix.flexcoder2.config.AppUtils;
import com.quaberix.flexcoder2.config.ItemRegistry;
import com.quaberix.flexcoder2.config.TableDatabase;
import com.quaberix.flexcoder2.config.pages.PageManager;
import com.quaberix.flexcoder2.items.PropertyBinding;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.util.Collections;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class Table {
	
	/**
	 * Index 5, "String", is the type given to the status column that loadFromXml adds.
	 */
	public static String[] typeNames = new String[] { 
		"Date Time",
		"Float",
		"Integer", 
		"Image",
		"Sound", 
		"String"
		};
	

	/**
	 * Joins table and column names into qualified names such as "Orders-Id", built by
	 * copyColumnsTo and matched by indexOfColumn and findColumn.
	 */
	public static String separator = "-";	

	/**
	 * loadFromXml adds this column with default "0" whenever the loaded COLUMNS element lacks it.
	 */
	public static String statusColumn = "FlexcoderDBStatus";
	
	/**
	 * True writes a TABLE root. False marks a web-service table, written as WSTABLE, whose join
	 * columns come through wsMethod.
	 */
	public boolean isTable = true;
	
	public boolean pagingEnabled = false;
	
	public String primaryKey;
	
	public long   version = 0;
	
	public long   lastLoadTime;
	
	private Vector columns;	
	
	private Vector rows;	
	
	private int 	   id;
	
	public String name;
	
	public WebServiceMethod wsMethod;
	
	public Table(int id, String name) {
		this(id, name, true);
	}
	
	/**
	 * Private so that copies can carry over isTable; the public constructor always makes a plain
	 * table.
	 */
	private Table(int id, String name, boolean isTable) {
		this.id = id;
		this.name = name;		
		this.isTable = isTable;
	}
	
	private Column addColumn(String name, String type, String defaultVal) {
		Column col = new Column(name, type, defaultVal);
		insertColumn(col);
		return col;
	}
	
	/**
	 * Appends to t one qualified column per column here, with empty type and default: table
	 * "Orders" with column "Id" gives "Orders-Id". A non-table without wsMethod copies nothing.
	 */
	private void copyColumnsTo(Table t) {
		if (isTable) {			
			if (columns != null) {				
				for(int i=0; i<columns.size(); i++) {
					Column col = (Column)columns.elementAt(i);
					if (col != null) {
						t.insertColumn(new Column(name + separator +
												  col.getName()));
					}
				}				
			}
		}
		else if (wsMethod != null) {
			Vector colNames = getColumnNames();
			for(int i=0; i<colNames.size(); i++) {
				String colName = (String)colNames.elementAt(i);
				if (colName != null) {
					t.insertColumn(new Column(name + separator +	colName));
				}
			}				
		}
	}
	
	
	/**
	 * After the add, the new column sits at index columns.size()-1. Existing rows with no value
	 * there get the column's default, so they gain a field for it.
	 */
	private void insertColumn(Column column) {
		
		if (columns == null) columns = new Vector();
		columns.add(column);	
		
		if (rows != null) {
			for(int i=0; i<rows.size(); i++) {
				Row r = (Row)rows.elementAt(i);
				String value = r.getValue(columns.size()-1);
				if (r != null && value == null) {
					r.setField(columns.size()-1, column.getDefaultValue());
				}
			}
		}
	}
	
//=================== DATABASE METHODS =================================
	
	public void save() {
				
		// Stores the column-only XML under this id, with the clause selecting the existing record.
		// The rows follow in saveRows.
		ContentValues cv = new ContentValues();
		cv.put("ID", id);
		cv.put("NAME", name);
		cv.put("DATA", toXml(false));
		
		String clause = "ID=" + id;
		TableDatabase.getInstance().insertRow("TABLES", cv, clause);
		
		saveRows();
	}
	
	/**
	 * paging and primary key are captured before parsing and restored afterwards, so the in-memory
	 * settings win over those stored in the XML. A parse failure is printed and skipped, and the
	 * rows are still loaded.
	 */
	public void load() {
		boolean pgEnable = pagingEnabled;
		String key = primaryKey;
		String xml = TableDatabase.getInstance().getTableData(id);
		if (xml != null) {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();			
			try {
				ByteArrayInputStream bais = new ByteArrayInputStream(xml.getBytes("UTF-8"));
				Document doc = dbf.newDocumentBuilder().parse(bais);
				this.loadFromXml(doc.getChildNodes().item(0));
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
		
		String tableName = "Table" + id;
		Vector rows = TableDatabase.getInstance().getTableRows(this, tableName);
		// Rows are replaced only when the database returns at least one, so an empty result keeps
		// the rows read from XML or already in memory.
		if (rows != null && rows.size() > 0) {
			this.rows = rows;
		}
		
		this.pagingEnabled = pgEnable;
		this.primaryKey = key;
	}	
	
	/**
	 * Within one transaction, creates the table from the current columns, deletes every row
	 * ("1=1") and reinserts each in-memory row. The stored rows therefore mirror the list exactly.
	 */
	private void saveRows() {
		String tableName = "Table" + id;

		TableDatabase.getInstance().database.beginTransaction();
		
		TableDatabase.getInstance().createTable(tableName, columns);
		TableDatabase.getInstance().deleteRows(tableName, "1=1");
		
		if (rows != null) {
			for(int i=0; i<rows.size(); i++) {
				Row row = (Row)rows.elementAt(i);
				TableDatabase.getInstance().insertRow(tableName, 
						row.toContentValues()
						, null);
			}
		}
		
		// Android's SQLiteDatabase commits at endTransaction only when setTransactionSuccessful
		// was called before it; otherwise it rolls back.
		TableDatabase.getInstance().database.setTransactionSuccessful();
		TableDatabase.getInstance().database.endTransaction();
	}
	
//=================== XML METHODS ======================================
	
	private void addRow(Row row) {
		if (rows == null) rows = new Vector();
		rows.add(row);		
	}	
	
	private void writeColumns(Document doc, Element root) {
		Element columnsEl = doc.createElement("COLUMNS");
		root.appendChild(columnsEl);
		
		if (columns != null) {
			for(int i=0; i<columns.size(); i++) {
				((Column)columns.elementAt(i)).writeColumn(doc, columnsEl);
			}
		}
	}	
	
	private void removeRow(Row row) {		
		if (rows != null) rows.remove(row);		
	}
	
	private void writeRows(Document doc, Element root) {
		Element rowsEl = doc.createElement("ROWS");		
		root.appendChild(rowsEl);
		if (rows != null) {
			for(int i=0; i<rows.size(); i++) {
				((Row)rows.elementAt(i)).appendTo(doc, rowsEl);
			}
		}
	}
	
	/**
	 * COLUMNS is always written, ROWS only when writeRows is true; save passes false because rows
	 * go to their own table. On any error the result is the text "Exception : " plus the message,
	 * not a thrown exception, so callers receive that string.
	 */
	public String toXml(boolean writeRows) {
		String result = "";
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.newDocument();
			Element root = null;
			
			if (isTable) {
				root = doc.createElement("TABLE");
			}
			else {
				root = doc.createElement("WSTABLE");
			}
			root.setAttribute("Id", "" + id);		
			root.setAttribute("Name", name);
			root.setAttribute("PagingEnable", pagingEnabled + "");
			root.setAttribute("PrimaryKey", primaryKey);
			root.setAttribute("LastLoadTime", lastLoadTime + "");
			
			writeColumns(doc, root);			
			if (writeRows) writeRows(doc, root);
			
			doc.appendChild(root);
			
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
		
			DOMSource source = new DOMSource(doc);
			StringWriter stringWriter = new StringWriter();
			StreamResult sResult = new StreamResult(stringWriter);
			transformer.transform(source, sResult);
			
			result = stringWriter.toString();
		}
		catch(Exception e) {
			e.printStackTrace();
			result = "Exception : " + e.getMessage();			
		}
		
		return(result);
	}
	
	/**
	 * Replaces wsMethod.inputs with one Parameter per PARAM child. Each Parameter also gets a
	 * PropertyBinding loaded from the same node. Without wsMethod nothing is read.
	 */
	private void readInputParams(Node node) {
		NodeList nl = node.getChildNodes();
		if (wsMethod != null) {
			wsMethod.inputs = new Vector();
			for(int i=0; i<nl.getLength(); i++) {
				Node n = nl.item(i);
				if (n.getNodeName().compareTo("PARAM") == 0) {
					Parameter p = new Parameter();
					p.load(n);
					PropertyBinding pb = new PropertyBinding();
					pb.loadFromNode(n);
					p.setValueData(pb);
					wsMethod.inputs.add(p);
				}
			}
		}
	}

	/**
	 * Flags the wsMethod parameter named by each COLUMN's Name attribute; names with no matching
	 * parameter are skipped.
	 */
	private void readUsedColumns(Node node) {
		NodeList nl = node.getChildNodes();
		for(int i=0; i<nl.getLength(); i++) {
			Node n = nl.item(i);
			if (n.getNodeName().compareTo("COLUMN") == 0) {
				NamedNodeMap nnm = n.getAttributes();
				String pName = nnm.getNamedItem("Name").getNodeValue();				
				if (wsMethod != null) {
					Parameter p = wsMethod.findParameter(pName);
					if (p != null) {
						p.setFlagged();						
					}
				}
			}
		}
	}
	
	/**
	 * With paging enabled the existing rows are kept and the ROW children are appended, so
	 * successive pages accumulate; otherwise the list starts empty.
	 */
	private void readRows(Node node) {
		NodeList nl = node.getChildNodes();
		if (!pagingEnabled) {
			rows = new Vector();
		}
		for(int i=0; i<nl.getLength(); i++) {
			Node n = nl.item(i);
			if (n.getNodeName().compareTo("ROW") == 0) {
				Row row = new Row(this);
				addRow(row);
				row.load(n);
			}
		}
	}
	
	private Vector getColumnNames() {
		Vector result = new Vector();
		if (columns != null) {
			for(int i=0; i<columns.size(); i++) {
				Column col = (Column)columns.elementAt(i);
				if (col != null) {					
					result.add(col.getName());
				}
			}
		}
		return(result);
	}
	
	private Column appendColumn() {
		Column col = new Column();
		insertColumn(col);
		return(col);
	}
	
	/**
	 * Each attribute overwrites its field only when present. The root name decides isTable, and a
	 * WSTABLE's WsMethodId is used both to find the web service in the registry and to find the
	 * method within it.
	 */
	public void loadFromXml(Node node) {
		
		if (node.getAttributes().getNamedItem("PrimaryKey") != null) {
			primaryKey = node.getAttributes().getNamedItem("PrimaryKey").getNodeValue();
		}
		
		if (node.getAttributes().getNamedItem("PagingEnable") != null) {
			String pgEnable = node.getAttributes().getNamedItem("PagingEnable").getNodeValue();
			pagingEnabled = Boolean.parseBoolean(pgEnable);
		}
		
		if (node.getAttributes().getNamedItem("LastLoadTime") != null) {
			String timeStamp = node.getAttributes().getNamedItem("LastLoadTime").getNodeValue();
			lastLoadTime = Long.parseLong(timeStamp); 
		}
		
		if (node.getNodeName().compareTo("TABLE") == 0) {
			isTable = true;
		}
		else if (node.getNodeName().compareTo("WSTABLE") == 0) {
			isTable = false;
			if (node.getAttributes().getNamedItem("WsMethodId") != null) {
				String wsMethodId = node.getAttributes().getNamedItem("WsMethodId").getNodeValue();
				int methodId = Integer.parseInt(wsMethodId);
				WebService ws = ItemRegistry.getInstance().findItemById(methodId);
				if (ws != null) {
					wsMethod = ws.findMethod(methodId).copy();
				}
			}
		}
		
		NodeList nl = node.getChildNodes();
		for(int i=0; i<nl.getLength(); i++) {
			Node n = nl.item(i);
			if (n.getNodeName().compareTo("COLUMNS") == 0) {
				NodeList nlCols = n.getChildNodes();
				// Each COLUMN is appended as an empty Column and then filled, so column indexes
				// follow document order.
				columns = new Vector();
				for(int j=0; j<nlCols.getLength(); j++) {
					Node no = nlCols.item(j);
					if (no.getNodeName().compareTo("COLUMN") == 0) {
						Column col = appendColumn();
						col.readColumn(no);
					}
				}

				// insertColumn gives rows already loaded the default "0" for this column; rows
				// from a ROWS element that comes later read their own fields.
				if (indexOfColumn(statusColumn) == -1) {
					addColumn(statusColumn, typeNames[5], "0");
				}			
			}
			else if (n.getNodeName().compareTo("ROWS") == 0) {
				readRows(n);
			}
			else if (n.getNodeName().compareTo("USEDCOLUMNS") == 0) {
				readUsedColumns(n);
			}
			else if (n.getNodeName().compareTo("INPUTPARAMS") == 0) {
				readInputParams(n);
			}
		}
	}

	/**
	 * Returns the first column whose name equals name, whose qualified form equals name, or whose
	 * name ends with separator plus name. For table "Orders" with column "Id", both "Id" and
	 * "Orders-Id" give its index, and a column "Cust-Name" matches "Name".
	 */
	public final int indexOfColumn(String name) {
		if (columns == null) return(-1);
		for(int i=0; i<columns.size(); i++) {
			Column col = (Column)columns.elementAt(i);			
			if (col != null &&
					(col.getName().compareTo(name) == 0 ||
					(this.name + separator + col.getName())
					.compareTo(name) == 0 ||
					col.getName()
					.endsWith(separator + name))) {
				return(i);
			}
		}
		return(-1);
	}
	
	public final String getName() {
		return name;
	}

	/**
	 * The result shares this table's columns Vector and the same Row objects. Every row is first
	 * enabled; each filter entry then keeps a row enabled only while Row.matchesCondition holds.
	 * Rows with a null value in the filtered column are not excluded. The enabled flags are left
	 * set on this table's rows.
	 */
	public final Table copyFiltered(Filter filter) {
		Table result = new Table(0, name, isTable);
		
		result.primaryKey = primaryKey;		
		result.pagingEnabled = pagingEnabled;
		result.wsMethod = wsMethod;		
		
		result.columns = columns;
		
		int nRows = this.getRowCount();
		
		for(int i=0; i<nRows; i++) {
			Row row = getRow(i);
			if (row != null) {
				row.enabled = true;
			}
		}		
		
		if (filter != null) {
			Vector entries = filter.getEntries();
			for(int i=0; i<entries.size(); i++) {
				DataColumn dc = (DataColumn)entries.elementAt(i);
				
				int fieldIndex = indexOfColumn(dc.getName());	
				
				if (fieldIndex != -1) {
					String dcType = dc.getType();
					String dcString = dc.getData().getDisplayText();
					for(int j=0; j<nRows; j++) {
						Row r = getRow(j);
						if (r.enabled && r != null) {
							String value = r.getValue(fieldIndex);							
							if (value != null) {
								r.enabled = (r.enabled && Row.matchesCondition(value, dcType, dcString)); 
							}
						}
					}				
				}			
			}
		}			
		
		for(int i=0; i<nRows; i++) {
			Row r = getRow(i);
			if (r != null && r.enabled) {
				result.addRow(r);
			}
		}

		return(result);
	}
	
	public final Row getRow(int idx) {
		if (rows != null && idx >= 0 && idx < rows.size()) {
			return((Row)rows.elementAt(idx));
		}
		return(null);
	}

	/**
	 * The result's columns are this table's qualified columns followed by each join table's
	 * qualified columns, in list order. Each source row becomes a new row holding its own values,
	 * with null written as "". Each join then fills its block starting at offset colCount1: with 3
	 * own columns and a 2-column first join, that join fills indexes 3 and 4 and the next join
	 * starts at 5. An exception ends the work and returns the result as built so far.
	 */
	public final Table copyJoined(JoinList list) {
		Table result = new Table(0, name, true);
		
		result.wsMethod = wsMethod;
		result.primaryKey = primaryKey;
		result.pagingEnabled = pagingEnabled;
		
		try {
			this.copyColumnsTo(result);
			
			if (list != null) {
				for(int i=0; i<list.size(); i++) {
					JoinSpec js = list.get(i);
					js.getTable().copyColumnsTo(result);
				}
			}			
			
			int nRows = this.getRowCount();
			int colCount1 = this.getColumnNames().size();
			
			for(int i=0; i<nRows; i++) {
				Row row = this.getRow(i);
				if (row != null) {
					Row rowNew = new Row(result);
					for(int j=0; j<colCount1; j++) {
						String val = row.getValue(j);
						if (val == null) val = "";
						rowNew.setField(j, val);
					}
					result.addRow(rowNew);
				}
			}
			
			if (list == null) return(result);
		
			for(int i=0; i<list.size(); i++) {
				JoinSpec spec = list.get(i);
				
				Table joinTbl = spec.getTable();
				int joinIndex = joinTbl.indexOfColumn(spec.getJoinColumnName());
				int joinCount = joinTbl.getRowCount();					
	
				int currentKeyIndex = this.indexOfColumn(spec.getColumnName());
				// Qualified lookup in the result, used when the key comes from a block that an
				// earlier join filled.
				int joinKeyIndex = result.indexOfColumn(spec.getTableName() + Table.separator + spec.getColumnName());
				
				for(int j=0; j<nRows; j++) {
					Row row = this.getRow(j);
					Row rowNew = result.getRow(j);
					String key = "";
					
					// A spec naming this table takes the key from the source row; otherwise the
					// key is read from the already joined columns of the new row.
					if (spec.getTableName().compareTo(this.name) == 0) {
						key = row.getValue(currentKeyIndex);
					}
					else {
						key = rowNew.getValue(joinKeyIndex);
					}
					fillRowFrom(rowNew, joinTbl, colCount1, 
							joinIndex, joinCount, key);
				}
				
				colCount1 += joinTbl.getColumnNames().size();
			}			
		}
		catch(Exception exc) {
			
		}
		
		return(result);
	}
	
	/**
	 * Scans the first keyRows rows of t for the first whose value at keyIndex equals keyValue. It
	 * copies each of that row's fields to startingIndex+j, writing null as "". Only the first
	 * match is used, and with no match the target fields stay as they were.
	 */
	private static void fillRowFrom(final Row row, final Table t, final int startingIndex,
									 final int keyIndex, final int keyRows, final String keyValue) {

		for(int i=0; i<keyRows; i++) {
			Row fillRow = t.getRow(i);
			if (keyValue.compareTo(fillRow.getValue(keyIndex)) == 0) {
				for(int j=0; j<t.columns.size(); j++) {
					Column cj = (Column)t.columns.elementAt(j);
					if (cj != null) {
						String val = fillRow.getValue(j);
						if (val == null) val = "";
						row.setField(startingIndex + j, val); 
					}
				}
				break;
			}
		}
	}

	@Override
	public String toString()
	{
		return name;
	}
	
	/**
	 * Works in place: every named entry gets a column, added when missing and then looked up again
	 * for its index. Each row's field in that column is set to the value that getValueByName finds
	 * at the entry's display-text path. Errors are swallowed and the table is returned either way.
	 */
	public final Table copyColumns(NamedDataList namedColumns) {
		try {			
			int[] colIndexes = new int[namedColumns.count()];
			for(int i=0; i<namedColumns.count(); i++) {
				NamedData nd = namedColumns.getItem(i);
				if (nd != null) {
					int idx = indexOfColumn(nd.getName());
					if (idx == -1) {
						addColumn(nd.getName(), "", "");
						idx = indexOfColumn(nd.getName());
					}
					colIndexes[i] = idx;
				}
			}			
			
			for(int i=0; i<this.getRowCount(); i++) {
				Row row = this.getRow(i);
				if (row != null) {
					for(int j=0; j<namedColumns.count(); j++) {
						NamedData nd = namedColumns.getItem(j);
						if (nd != null) {
							String path = nd.getData().getDisplayText();							
							row.setField(colIndexes[j], 
									row.getValueByName(path));
						}
					}
				}
			}			
		}
		catch (Exception e) {
			
		}
		return(this);
	}	
	
	/**
	 * The key joins the listed columns' values, each followed by a comma: "City,Zip" with Paris
	 * and 75001 gives "Paris,75001,". The first row with a key is kept. A later row with the same
	 * key is removed and i is stepped back, so the row shifted into that index is still checked.
	 */
	public final Table removeDuplicates(String uniqueColumns) {
		try {
			String cols[] = AppUtils.splitOnChar(uniqueColumns, ',');
			Vector values = new Vector();
			
			for(int i=0; i<this.getRowCount(); i++) {
				Row row = getRow(i);
				if (row != null) {
					String key = "";
					for(int j=0; j<cols.length; j++) {
						key += row.getValueByName(cols[j]) + ",";
					}
					if (values.contains(key)) {
						removeRow(row);
						i--;
					}
					values.add(key);
				}
			}			
			
		}
		catch (Exception e) {
			
		}
		return(this);
	}
	
	/**
	 * ColumnComparator gets true only when order is exactly "Asc". An unknown column leaves the
	 * order unchanged, and errors such as a null order are swallowed.
	 */
	public final Table sortBy(String columnPath, String order) {
		try {
			int idx = indexOfColumn(columnPath);
			if (idx != -1) {
				Collections.sort(rows, new ColumnComparator(idx,(order.compareTo("Asc") == 0)));
			}
		}
		catch (Exception e2) {
			// nothing
		}
		return(this);
	}	
	
	public final int getId() {
		return id;
	}
	
	public final Vector getRows() {
		return rows;
	}

	/**
	 * Each filter entry is applied on its own, so a row matching any entry is removed. Stepping j
	 * back rechecks the row that moved into the freed index.
	 */
	public final void deleteRows(Filter filter) {
		
		if (filter == null) return;

		Vector entries = filter.getEntries();
		for(int i=0; i<entries.size(); i++) {
			DataColumn dc = (DataColumn)entries.elementAt(i);
			for (int j = 0; j < rows.size(); j++) {
				Row r = getRow(j);
				if (r != null && r.matchesFilter(dc)) {
					removeRow(r); j--;
				}
			}		
		}
		PageManager.instance.getCurrentPage().loadTable(this);		
		save();
	}	
	
	/**
	 * Builds one row from the filter entries, skipping the primary key field, and appends it. save
	 * runs even when entries is null.
	 */
	public final void addRowFrom(final Filter filter) {
		if (filter == null) return;
		Vector entries = filter.getEntries();
		if (entries != null) {
			Row row = new Row(this);
			for(int i=0; i<entries.size(); i++) {
				DataColumn dc = (DataColumn)entries.elementAt(i);
				String name = dc.getName();

				if (name.compareTo(getPrimaryKeyName()) != 0) { 	
					row.setFieldByName(name, dc.getData().getValue());
				}
			}
			addRow(row);
			
			PageManager.instance.getCurrentPage().loadTable(this);
		}
		save();
	}	
	
	/**
	 * Stricter than indexOfColumn. A qualified column name matches only on the suffix separator
	 * plus key, and an unqualified one only on an exact match. "Orders-Id" matches "Id", while
	 * "Orders-OrderId" and "OrderId" do not.
	 */
	public final int findColumn(String key) {
		if (columns == null) return(-1);
		for(int i=0; i<columns.size(); i++) {
			Column col = (Column)columns.elementAt(i);			
			if (col != null && 
				col.getName().endsWith(key)) {
					if (col.getName().contains(separator)) {
						if (col.getName().endsWith(separator + key)) {
							return(i);
						}
					}
					else if (col.getName().compareTo(key) == 0 ||
						(this.name + separator + col.getName())
						.compareTo(key) == 0) {
						return(i);
					}
			}
		}			
		return(-1);
	}	
	
	public final int getRowCount() {
		return(rows != null ? rows.size() : 0);
	}

	/**
	 * Falls back to "PrimaryKey" when no key name is set.
	 */
	public final String getPrimaryKeyName() {
		return(primaryKey != null ? primaryKey : "PrimaryKey");
	}		
	
	public final Vector getColumns() {
		return(columns);
	}	
	
	public final long getLastLoadTime() {
		return(lastLoadTime);
	}
	
	/**
	 * Returns one more than the largest integer primary key; non-numeric keys are skipped. Keys 3,
	 * 7 and "x" give "8", and a table with no rows gives "0".
	 */
	public final String nextId() {
		
		int maxId = -1;
		
		int nRows = getRowCount();
		
		String pName = getPrimaryKeyName();
		
		for(int i=0; i<nRows; i++) {
			Row row = getRow(i);
			if (row != null) {
				try {
					int cId = Integer.parseInt(row.getValueByName(pName));
					if (cId > maxId) {
						maxId = cId;
					}
				}
				catch (Exception exc) {
					
				}
			}
		}
		
		return((String.valueOf(++maxId)));
	}	
	
	/**
	 * Resets lastLoadTime to 0 and refreshes the page; unlike the other mutators, it does not
	 * save.
	 */
	public void clearRows() {
		rows = new Vector();		
		lastLoadTime = 0;
		PageManager.instance.getCurrentPage().loadTable(this);		
	}
	
	/**
	 * copyFiltered returns this table's own Row objects, so setting fields on the filtered rows
	 * updates this table directly. Each matching row receives every view entry's value by name
	 * before the page reload and save.
	 */
	public final void updateRows(final Filter view, final Filter filter) {
		if (filter == null) return;
		
		Table result = copyFiltered(filter);
		
		if (result != null) {
			int rows = result.getRowCount();
			for(int i=0; i<rows; i++) {
				Row row = result.getRow(i);
				if (row != null && view != null) {
					Vector entries = view.getEntries();
					if (entries != null) {
						for(int j=0; j<entries.size(); j++) {
							DataColumn dc = (DataColumn)entries.elementAt(j);
							row.setFieldByName(dc.getName(), dc.getData().getValue());
						}						
					}						
				}
			}
			
			PageManager.instance.getCurrentPage().loadTable(this);		
		}
		
		save();
		
	}	

}
