/*
 * Surface that shows a MediaRecorder preview for a VideoItem and drives the recorder from surface
 * callbacks. RecorderSetupTask creates it with a new recorder. Once the surface exists, the
 * recorder is set up and starts writing to the owner's videoPath. When the surface goes away, the
 * recorder is released.
 */
package com.quaberix.flexcoder2.items;

import android.content.Context;
import android.media.MediaRecorder;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

final class RecorderPreview extends SurfaceView implements SurfaceHolder.Callback 
{
	SurfaceHolder holder;
	MediaRecorder recorder;
	final VideoItem owner;
	
	public RecorderPreview(final VideoItem owner,Context context, MediaRecorder recorder) 
	{
		super(context);
		this.owner=owner;
		this.recorder = recorder;
		
		holder = getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}
	
	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) 
	{
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		System.out.println("surfaceCreated");
		// MediaRecorder requires this order: sources, output format, encoders, output file and
		// preview, then prepare and start; otherwise the setters throw.
		try {
			recorder.setVideoSource(MediaRecorder.VideoSource.DEFAULT);
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			recorder.setVideoEncoder(MediaRecorder.VideoEncoder.MPEG_4_SP);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
			
			
			recorder.setOutputFile(owner.videoPath);
			recorder.setPreviewDisplay(holder.getSurface());
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		System.out.println("surfaceDestroyed");
		if (recorder != null) {
			recorder.release();
			// Clearing the field means a second destroy callback does not release the recorder
			// again.
			recorder = null;
		}
	}

}
