/*
 * Adds a full-size, centered VideoView to a VideoItem on the UI thread; VideoItem's constructor
 * posts this task. Because of the null check, running it again keeps the existing view.
 */
package com.quaberix.flexcoder2.items;

import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.VideoView;

final class VideoViewCreator implements Runnable
{
	final VideoItem owner;
	
	VideoViewCreator(final VideoItem owner)
	{
		this.owner=owner;
	}
	
	@Override
	public final void run() 
	{
		if(owner.videoView==null)
		{
			owner.videoView = new VideoView(VideoItem.appContext);
			LayoutParams lparams=new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
			lparams.addRule(RelativeLayout.CENTER_IN_PARENT);
			owner.addView(owner.videoView,lparams);
		}
	}

}
