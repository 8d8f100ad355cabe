/*
 * Counterpart of PlayPathTask for the URI case: VideoItem.startPlayback posts it to the UI thread
 * when fromRecording is false, and it plays the owner's videoUri.
 */
package com.quaberix.flexcoder2.items;

import android.net.Uri;
import android.widget.MediaController;

final class PlayUriTask implements Runnable 
{
	final VideoItem owner;
	
	PlayUriTask(final VideoItem owner)
	{
		this.owner=owner;
	}
	
	@Override
	public final void run() 
	{
		try
		{
			System.out.println("*******Video : "+owner.videoUri);
			owner.videoView.setVideoURI(Uri.parse(owner.videoUri));
			owner.videoView.setMediaController(new MediaController(VideoItem.appContext));
			owner.videoView.setOnPreparedListener(owner.self);
			owner.videoView.setOnErrorListener(owner.self);
			
			
			owner.videoView.seekTo(owner.resumePosition);
			
			owner.videoView.start();
		}
		catch(Exception exc)
		{
			// Any exception from the calls above becomes an onError event on the owner and does
			// not propagate.
			owner.fireEvent( EventBinding.onError );
		}
	}

}
