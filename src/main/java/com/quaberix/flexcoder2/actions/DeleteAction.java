package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.data.Filter;

public final class DeleteAction extends ActionItem {

	public DeleteAction(Context context) {
		super(context, 0, ActionItem.DELETE);

		setClause = new Filter(1);
	}

	@Override
	public final String getName() {
		try {
			// Runs a delete with the set clause. Failures are swallowed and null is always
			// returned.
			sqlQuery.deleteRows(setClause);
		} catch (Exception ex) {
		}

		return null;
	}

}
