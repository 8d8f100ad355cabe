/*
 * View id constants: five are copied from a generated R class in another package, and four are
 * literal int values.
 */
package com.quaberix.flexcoder2.activities;

import com.quaberix.flexcoder2.kars.activities.R;

public final class ViewIds {
	public static final int contentLayout = R.id.contentLayout;
	public static final int loadingImage = R.id.loadingImage;
	public static final int progressBar = R.id.progressBar;
	public static final int statusText = R.id.statusText;
	public static final int WEB_VIEW = R.id.webView;
	/**
	 * These four are literals, so they do not follow changes to the generated R class.
	 */
	public static final int first = 0x7f070044;
	public static final int second = 0x7f07003e;
	public static final int third = 0x7f07003c;
	public static final int fourth = 0x7f070045;
}
