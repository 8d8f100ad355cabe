package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.data.Filter;

public final class UpdateAction extends ActionItem {
	private static String sourceKey = "Source";
	private static String assignKey = "Assign";
	
	public UpdateAction(Context context) {
		super(context, 0, ActionItem.UPDATE);

		setClause = new Filter(1);
		whereClause = new Filter(2);
	}

	@Override
	public final String getName() {
		try {
			// Runs an update using the set and where clauses. Any failure is swallowed, and null
			// is always returned.
			sqlQuery.updateRows(setClause, whereClause);
		} catch (Exception ex) {
		}

		return null;
	}

}
