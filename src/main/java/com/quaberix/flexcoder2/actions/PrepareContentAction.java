package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.ItemBase;
import com.quaberix.flexcoder2.items.PropertyBinding;

public final class PrepareContentAction extends ActionItem
{
	private static String sourceKey = "TableRowObject";
	private static String typeKey = "string";

	public PrepareContentAction(Context context)
	{
		super(context, 0, PREPARE_CONTENT);
	}

	/**
	 * Returns the Source object's current row converted with the "string" property's type text; a
	 * missing type property throws, so null is returned.
	 */
	@Override
	public final String getName()
	{
		try
		{
			PropertyBinding sourceProperty = findProperty(sourceKey);
			PropertyBinding typeProperty = findProperty(typeKey);

			// Stays empty when there is no Source property.
			String result = "";

			// Data Type
			String dataType = typeProperty.getDisplayText();

			if (sourceProperty != null)
			{
				result = ItemBase.resolveTemplate(sourceProperty.getObject().getCurrentRow(), dataType);
			}

			return result;
		}
		catch (Exception ex)
		{
		}
		return null;
	}

}
