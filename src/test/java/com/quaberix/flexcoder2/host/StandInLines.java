package com.quaberix.flexcoder2.host;

import android.view.View;
import android.view.ViewGroup;

import com.evnezo.NChart.NChartView;
import com.google.android.gms.maps.GoogleMap;
import com.quaberix.flexcoder2.items.ItemBase;
import com.quaberix.flexcoder2.map.MapItem;

import java.util.LinkedHashMap;
import java.util.Map;

import nchart3d.shadows.ShadowChart3D;

/**
 * What the maps and chart stand-ins on the screen hold, in their own words (their describe), each
 * under the id of the item that shows it; and, once, the charts shown before that have left the
 * screen since, after "off screen: ".
 */
public final class StandInLines {

	/** The chart engines of the last call, with their item ids. */
	private static Map<ShadowChart3D, String> shown = new LinkedHashMap<ShadowChart3D, String>();

	private StandInLines() {
	}

	public static String lines(View root) {
		StringBuilder out = new StringBuilder();
		Map<ShadowChart3D, String> charts = new LinkedHashMap<ShadowChart3D, String>();
		walk(root, null, out, charts);
		for (Map.Entry<ShadowChart3D, String> chart : shown.entrySet()) {
			if (!charts.containsKey(chart.getKey())) {
				for (String line : chart.getKey().describe(chart.getValue()).split("\n")) {
					out.append("off screen: ").append(line).append('\n');
				}
			}
		}
		shown = charts;
		return out.toString();
	}

	/** item is the nearest item the view lies in. */
	private static void walk(View v, ItemBase item, StringBuilder out, Map<ShadowChart3D, String> charts) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof ItemBase) {
			item = (ItemBase) v;
		}
		if (v.getTag() instanceof GoogleMap && item instanceof MapItem) {
			out.append(((GoogleMap) v.getTag()).describe(String.valueOf(item.getId()),
					((MapItem) item).followLocation));
		}
		if (v instanceof NChartView) {
			ShadowChart3D engine = ShadowChart3D.of((NChartView) v);
			charts.put(engine, String.valueOf(item.getId()));
			out.append(engine.describe(String.valueOf(item.getId())));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				walk(((ViewGroup) v).getChildAt(i), item, out, charts);
			}
		}
	}
}
