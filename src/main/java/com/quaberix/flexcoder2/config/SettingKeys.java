package com.quaberix.flexcoder2.config;

/**
 * CSSLIST PROPERTY names that SettingsStore keeps in fields of their own. They are the icon and
 * background names PropertyStore declares; IconLayoutTask reads the orientation, alignment and
 * gravity fields as the icon's margin, width and height, and side as its alignment.
 */
public final class SettingKeys {
	public static final String BACKGROUND_IMAGE = PropertyStore.bgResourceKey;
	public static final String ICON_IMAGE = PropertyStore.iconResourceKey;
	public static final String ORIENTATION = PropertyStore.iconMarginKey;
	public static final String SIDE = PropertyStore.iconAlignmentKey;
	public static final String ALIGNMENT = PropertyStore.iconWidthKey;
	public static final String GRAVITY = PropertyStore.iconHeightKey;

	private SettingKeys() {
	}
}
