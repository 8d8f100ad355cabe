/*
 * Prepared callback for an AudioItem's player: it fires onStart, stores the duration in
 * milliseconds on the owner, then starts playback.
 */
package com.quaberix.flexcoder2.items;

import android.media.MediaPlayer;

final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {

	final AudioItem owner;
	
	MediaPreparedListener(AudioItem owner)
	{
		this.owner=owner;
	}
	
	@Override
	public final void onPrepared(MediaPlayer mp) {
		owner.fireEvent(EventBinding.onStart);
		owner.durationMs = owner.player.getDuration();
		mp.start();
	}
	
}
