/*
 * VideoItem.startRecording runs this task on the UI thread to switch the item from playback to
 * recording.
 */
package com.quaberix.flexcoder2.items;

import android.media.MediaRecorder;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

final class RecorderSetupTask implements Runnable 
{
	final VideoItem owner;
	
	RecorderSetupTask(final VideoItem owner)
	{
		this.owner=owner;
	}
	
	@Override
	public final void run() 
	{
		if(owner.videoView!=null)
		{
			owner.videoView.setVisibility(View.GONE);
		}
		
		LayoutParams lparams=new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		lparams.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		if(owner.previewView!=null)
		{
			owner.removeView(owner.previewView);
		}
		
		// The owner keeps the recorder so stopRecording can stop it; recording starts only when
		// the new preview's surface is created.
		owner.recorder = new MediaRecorder() ;
		owner.previewView=new RecorderPreview(owner,VideoItem.appContext,owner.recorder);
		owner.addView(owner.previewView,lparams);
		
	}

}
