package com.quaberix.flexcoder2.actions;

import android.content.Context;

import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.ItemBase;
import com.quaberix.flexcoder2.items.PropertyBinding;
import com.quaberix.flexcoder2.map.MapItem;
import com.quaberix.flexcoder2.util.FlexLog;

/**
 * Draws a route on the Source map between the Point Start and Point Stop texts.
 */
public class DrawRouteAction extends ActionItem {
	private final String pointStartKey;
	private final String pointStopKey;
	private final String sourceKey;

	/**
	 * Keys must match the property names exactly, including the space.
	 */
	public DrawRouteAction(final Context context) {
		super(context, 0, DRAW_ROUTE);
		this.sourceKey = "Source";
		this.pointStartKey = "Point Start";
		this.pointStopKey = "Point Stop";
	}

	@Override
	public final String getName() {
		try {
			final PropertyBinding sourceProperty = this.findProperty(this.sourceKey);
			final PropertyBinding startProperty = this
					.findProperty(this.pointStartKey);
			final PropertyBinding stopProperty = this
					.findProperty(this.pointStopKey);
			DrawRouteAction.class.getName();
			String label = "itemProperty is null ";
			String sourceNull;
			if (sourceProperty == null)
				sourceNull = "true";
			else
				sourceNull = "false";
			final String[] sourceLog = { label, sourceNull };
			FlexLog.setup();
			DrawRouteAction.class.getName();
			label = "itemPropertyPointStart is null ";
			String startNull;
			if (startProperty == null)
				startNull = "true";
			else
				startNull = "false";
			final String[] startLog = { label, startNull };
			FlexLog.setup();
			DrawRouteAction.class.getName();
			label = "itemPropertyPointStop is null ";
			String stopNull;
			if (stopProperty == null)
				stopNull = "true";
			else
				stopNull = "false";
			final String[] stopLog = { label, stopNull };
			FlexLog.setup();

			// Endpoints default to "" when the property is missing and to "null" when its text is
			// null.
			String start = "";
			if (startProperty != null) {
				start = "" + startProperty.getDisplayText();
			}
			String stop = "";
			if (stopProperty != null) {
				stop = "" + stopProperty.getDisplayText();
			}
			// Only a Source of TYPE_MAP draws; anything else is ignored. Any exception is
			// swallowed, and the result is always null.
			if (sourceProperty != null) {
				final ItemBase object = sourceProperty.getObject();
				if (object != null
						&& object.typeName.equals(ItemBase.TYPE_MAP)) {
					((MapItem) object).drawRoute(start, stop);
				}
			}
		} catch (Exception ex) {
		}
		return null;
	}
}
