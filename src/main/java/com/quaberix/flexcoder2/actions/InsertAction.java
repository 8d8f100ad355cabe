package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.data.Filter;

public final class InsertAction extends ActionItem {
	private static String sourceKey = "Source";
	private static String assignKey = "Assign";
	
	public InsertAction(Context context) {
		super(context, 0, ActionItem.INSERT);

		setClause = new Filter(1);
	}

	@Override
	public final String getName() {
		try {
			// Runs an insert with the set clause. Any failure is swallowed, and the action never
			// returns a value.
			sqlQuery.addRowFrom(setClause);
		} catch (Exception ex) {
		}

		return null;
	}

}
