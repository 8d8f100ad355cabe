/*
 * Walks the query's result table row by row, using the query's position as cursor and handing each
 * row's column values to evaluate.
 */
package com.quaberix.flexcoder2.data.query;

import com.quaberix.flexcoder2.data.Row;
import com.quaberix.flexcoder2.data.Table;

import java.util.ArrayList;
import java.util.Iterator;

final class QueryIterator implements Iterator {
	final Query query;
	ArrayList rows;

	QueryIterator(Query query) {
		this.query = query;
		rows = new ArrayList<Row>();
	}

	private Table getTable() {
		// Builds the table once and caches it on the query; while the dataset is null it returns
		// null and hasNext is false.
		if (query.table == null) {
			query.table = ((Query) query).source.getDataset() == null ? null
					: ((Query) query).source.getDataset().buildResult();

		}
		return query.table;
	}

	@Override
	public final boolean hasNext() {
		// Equal to position < rowCount: with 3 rows, position 2 gives true and position 3 false.
		return getTable() != null && getTable().getRowCount() >= query.position + 1;
	}

	@Override
	public final Object next() {
		Table table = getTable();
		Row row = table.getRow(query.position++);

		String[] values = new String[query.columns.length];
		for (int i = 0; i < values.length; i++)
			values[i] = row.getValueByName(query.columns[i]);

		return query.evaluate(values);
	}

	@Override
	public final void remove() {
		throw new RuntimeException("remove operation is not supported");
	}
}
