/*
 * Supplies the dataset whose result table a query iterates.
 */
package com.quaberix.flexcoder2.data.query;

import com.quaberix.flexcoder2.data.DataSource;

public interface RowSource {
	DataSource getDataset();
}
