package com.quaberix.flexcoder2.activities;

import com.quaberix.flexcoder2.kars.activities.R;

/**
 * Layout resource ids, taken from the compiled resources.
 */
public final class LayoutResources {
	public static final int main = R.layout.main;
	public static final int progressDialog = R.layout.progress_dialog;
	public static final int videoPlayer = R.layout.video_player;
	public static final int fileDownloader = R.layout.file_downloader;
	public static final int editTextLayout = R.layout.edit_text_layout;
	public static final int map_container = R.layout.map_container;
}
