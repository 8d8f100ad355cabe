/*
 * Query over one column that passes its single value to evaluateValue; the constructor takes the
 * column name first.
 */
package com.quaberix.flexcoder2.data.query;

public abstract class SingleColumnQuery extends Query {
	public SingleColumnQuery(String columnName, RowSource datamodel) {
		super(datamodel, columnName);
	}

	@Override
	protected final Object evaluate(String[] values) {
		return evaluateValue(values[0]);
	}

	protected abstract Object evaluateValue(String value);
}
