/*
 * Base for iterable queries that turn the named column values of each result row into one object.
 */
package com.quaberix.flexcoder2.data.query;

import com.quaberix.flexcoder2.data.Table;

import java.util.Iterator;

public abstract class Query implements Iterable {
	RowSource source;
	String[] columns;
	int position = 0;
	Table table;

	public Query(RowSource datamodel, String... columns) {
		this.source = datamodel;
		this.columns = columns;
	}

	protected abstract Object evaluate(String[] values);

	@Override
	public Iterator iterator() {
		// Restarts the cursor that all iterators share; the cached table is kept.
		position = 0;
		return new QueryIterator(this);
	}
}
