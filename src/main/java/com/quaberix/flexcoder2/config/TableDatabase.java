/*
 * Wraps the private SQLite database "flexcoder", which the first getInstance call opens through
 * DynamicActivity.instance. A TABLES registry stores text DATA under a unique integer ID, and
 * createTable adds tables whose columns are all TEXT and named field0, field1 and so on. insertRow
 * falls back to an update when an insert fails and a where clause is given. getTableRows reads
 * rows back into Row objects by column position. Most database errors are caught and turned into
 * -1, null or an empty result.
 */
package com.quaberix.flexcoder2.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.data.Column;
import com.quaberix.flexcoder2.data.Row;
import com.quaberix.flexcoder2.data.Table;
import com.quaberix.flexcoder2.util.AppUtils;
import com.quaberix.flexcoder2.util.FlexLog;
import com.quaberix.flexcoder2.util.StackTraces;

import java.util.Vector;

public class TableDatabase {
    
	private static TableDatabase instance = null;
    
	private TableDatabase() {
		database = DynamicActivity.instance.openOrCreateDatabase("flexcoder", Context.MODE_PRIVATE, null);
		// ID is UNIQUE, so a second insert with the same ID fails, which is the case insertRow's
		// update fallback covers.
		database.execSQL("CREATE TABLE IF NOT EXISTS " +
	    		"TABLES" + " (UNIQUEID INTEGER PRIMARY KEY AUTOINCREMENT, " +
		    		"ID INTEGER UNIQUE," +
		    		"NAME TEXT," +
		    		"DATA TEXT);");
	}

    public static synchronized TableDatabase getInstance() {
    	
        if (AppUtils.isNull(instance)) {
            instance = new TableDatabase();
        }
        return instance;
    }
    
    /**
     * Closes the database and drops the instance, so the next getInstance opens it again.
     */
    public static synchronized void resetInstance() {
    	if (instance != null && instance.database != null) {
    		instance.database.close();
    	}
        instance = null;
    }
    
	public SQLiteDatabase database;


	/**
	 * Returns the count of rows updated, not a row id, or -1 on error. where is used as given,
	 * with no bound arguments.
	 */
	private long updateRows(String tableName, ContentValues values, String where) {
		TableDatabase.class.getName();
		String message = "UpdateTable; tableName = " + tableName;
		FlexLog.release();
		long id = -1;
		try {
			id = database.update(tableName, values, where, null);
		}
		catch (Exception exception) {

		}
        return id;
	}
	
	/**
	 * Null columns add nothing but keep their index, so [a, null, c] gives "field0 TEXT, field2
	 * TEXT". A null or empty structure gives "()", which SQLite rejects with an exception that is
	 * not caught here. An existing table of that name is left unchanged.
	 */
	public final void createTable(String tableName, Vector tableStructure) {
		TableDatabase.class.getName();
		String message = "createDbTable; tableName = " + tableName;
		FlexLog.release();
		String columnString = "";
    	if (tableStructure != null) {
	    	int size = tableStructure.size();
	    	for (int i = 0; i < size; i++) {
	    		Column column = (Column)tableStructure.elementAt(i);
	    		if (column != null) {
	    			columnString = columnString + "field" + i + " TEXT";
	    			if (i < size - 1) {
		    			columnString = columnString + ", ";
	    			}
	    		}
	    	}
    	}
		database.execSQL("CREATE TABLE IF NOT EXISTS " +
	    		tableName + " (" + columnString + ");");
	}
	
	/**
	 * Returns the new row id, or -1 whenever the insert threw, even when the fallback update then
	 * succeeds.
	 */
	public final long insertRow(String tableName, ContentValues values, String where) {
		TableDatabase.class.getName();
		String message = "insertTable; tableName = " + tableName;
		FlexLog.release();
		long id = -1;
		try {
			id = database.insertOrThrow(tableName, null, values);
		}
		catch (Exception exception) {
			// insert failed (e.g. existing row): update it instead when a condition is given
			if (where != null) {
				this.updateRows(tableName, values, where);
			}
		}
        return id;
	}
	
	/**
	 * Returns the DATA of the TABLES row with this ID, or null when there is none or the query
	 * fails.
	 */
	public final String getTableData(int tableNameId) {
		String result = null;
		String[] message = {TableDatabase.class.getName(), "DeleteTable", "DeleteTable; tableNameId = " + tableNameId};
		FlexLog.teardown();
		try {
			String query = "SELECT * From " + "TABLES" + " where ID=" + tableNameId;
			Cursor cursor = database.rawQuery(query, null);
	        if (cursor != null) {
	            try {
	                if (cursor.moveToFirst()) {
	                    result = cursor.getString(cursor.getColumnIndex("DATA"));
	                }
	            } finally {
	                cursor.close();
	            }
	        }
		} catch (Exception exception) {		
		}
		return result;
	}

	/**
	 * A null where deletes every row of the table.
	 */
	public final void deleteRows(String tableName, String where) {
		TableDatabase.class.getName();
		String message = "DeleteTable; tableName = " + tableName;
		FlexLog.release();
		try {
			database.delete(tableName, where, null);
		}
		catch (Exception exception) {

		}
	}

	/**
	 * Field i of each Row receives column i of the cursor, so tables made by createTable map
	 * field0 to field 0. An error partway through returns the rows read before it.
	 */
	public final Vector getTableRows(Table myTable, String tableName) {
		String[] message = {TableDatabase.class.getName(), "getTableRows", "getTableRows; tableName = " + tableName};
		FlexLog.teardown();
		Vector records = new Vector();
		int i;
		try {
			String query = "SELECT * From " + tableName;
			Cursor myCursor = database.rawQuery(query, null);
	        if (myCursor != null) {
	          try {
	        	String[] columnNames = myCursor.getColumnNames();
	            if (myCursor.moveToFirst()) {
	                do {
	                	Row myRow = new Row(myTable);
	        			i = 0;
	        			while (i < columnNames.length) {
	        				myRow.setField(i, myCursor.getString(i));
	        				i++;
	        			}
	                	records.add(myRow);
	                } while (myCursor.moveToNext());
	            }
	          } finally {
	            myCursor.close();
	          }
	        }
		} catch (Exception exception) {
			TableDatabase.class.getName();
			String[] exceptionMessage = {"exception => ", StackTraces.stackTraceToString(exception)};
			FlexLog.setup();
		}
		return records;
	}
	
}
