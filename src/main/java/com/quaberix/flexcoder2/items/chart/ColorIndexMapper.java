/*
 * Maps a group number to an int by passing it to AppUtils.textSizeToFit with a null second
 * argument.
 */
package com.quaberix.flexcoder2.items.chart;

import com.quaberix.flexcoder2.config.AppUtils;

public final class ColorIndexMapper implements IndexMapper {

	@Override
	public final int map(int group) {
		return AppUtils.textSizeToFit(group, null);
	}
}
