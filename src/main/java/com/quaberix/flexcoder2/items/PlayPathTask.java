/*
 * VideoItem.startPlayback posts this task to the UI thread when fromRecording is set, and it
 * points the owner's VideoView at the file path.
 */
package com.quaberix.flexcoder2.items;

import android.widget.MediaController;

/**
 * Plays the owner's videoPath from resumePosition. Exceptions become an onError event.
 */
final class PlayPathTask implements Runnable 
{
	final VideoItem owner;
	
	PlayPathTask(final VideoItem owner)
	{
		this.owner=owner;
	}
	
	@Override
	public final void run() 
	{
		try
		{
			owner.videoView.setVideoPath(owner.videoPath);
			owner.videoView.setMediaController(new MediaController(VideoItem.appContext));
			// The owner receives the prepared and error callbacks, so its onPrepared event fires
			// once the file is ready.
			owner.videoView.setOnPreparedListener(owner.self);
			owner.videoView.setOnErrorListener(owner.self);
			
			
			// startPlayback resets resumePosition to 0 before posting this task, so playback
			// starts at the beginning.
			owner.videoView.seekTo(owner.resumePosition);
			
			owner.videoView.start();
		}
		catch(Exception exc)
		{
			owner.fireEvent( EventBinding.onError );
		}
	}

}
