package com.quaberix.flexcoder2.activities;

import com.quaberix.flexcoder2.kars.activities.R;

/**
 * View ids of the video player layout, taken from the compiled resources.
 */
public final class IdResources {
	public static final int videoView = R.id.videoView;
	public static final int progressBar = R.id.progressBar;
}
