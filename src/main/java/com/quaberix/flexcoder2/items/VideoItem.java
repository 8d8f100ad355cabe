/*
 * Page item that shows a VideoView and can record into its own file with MediaRecorder. The
 * constructor builds that path and posts VideoViewCreator. startRecording posts RecorderSetupTask.
 * stopRecording stops the recorder and switches later playback to the file. startPlayback posts
 * PlayPathTask or PlayUriTask depending on that switch. Pause and resume keep the position in
 * resumePosition, and every changed layout restarts playback from 0.
 */
package com.quaberix.flexcoder2.items;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.View;
import android.widget.VideoView;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.data.Row;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Page item that plays either its own recording at its videoPath or the URI from XML or the
 * current row. View changes and playback run on the UI thread.
 */
public final class VideoItem extends ItemBase implements MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener
{
	/**
	 * Milliseconds: pausePlayback saves it, resumePlayback and the play tasks seek to it, and
	 * startPlayback resets it to 0.
	 */
	int resumePosition = 0;
	
	
	/**
	 * Each item's own path, made from its index in the constructor.
	 */
	String videoPath=null;
	
	/**
	 * videoSource is the template from XML; setCurrentRow resolves it against each row into
	 * videoUri.
	 */
	public String videoUri;
	public String videoSource;
	VideoView videoView;
	RecorderPreview previewView;
	
	
	MediaRecorder recorder=null;
	
	public VideoItem self=this; 
	/**
	 * Set by stopRecording or by writing VALUE, and never cleared in this class; it decides which
	 * play task startPlayback posts.
	 */
	private boolean fromRecording=false;
	
	
	
	public VideoItem(Context context,PageLayout parentlayout,int index)
	{
		super(context, parentlayout,index);
		
		typeName=TYPE_VIDEO;
		videoPath=Environment.getExternalStorageDirectory().getAbsolutePath();
		 
			
		// For index 3 the path ends in /appfiles/videorecord-3.mp4 under external storage.
		videoPath=videoPath+"/appfiles/videorecord-"+index+".mp4";
		
		// The VideoView is created later on the UI thread, so videoView can still be null just
		// after construction; resolveProperty checks for this.
		DynamicActivity.instance.runOnUiThread(new VideoViewCreator(this));
		
	}
	
	@Override
	public final String resolveProperty(String name) 
	{
		String value=super.resolveProperty(name);
		
		if(value==null)
		{
			if(name.compareTo(VALUE)==0)
			{
				value=videoUri;
			}
			else if(name.compareTo(CURRENT_POSITION)==0)
			{
				if(videoView!=null)
				{
					// The VideoView reports milliseconds and integer division gives whole seconds,
					// so 65400 ms reads as 65.
					value=""+(videoView.getCurrentPosition()/1000);
				}
			}
			else if(name.compareTo(DURATION)==0)
			{
				if(videoView!=null)
				{
					value=""+(videoView.getDuration()/1000);
				}
			}
		}
		
		return value;
	}
	
	@Override
	public final void setCurrentRow(Row row)
	{
		super.setCurrentRow(row);
		videoUri=resolveTemplate(row,videoSource);
		// Surrounding whitespace from the resolved template is removed before PlayUriTask parses
		// the text as a URI.
		videoUri=videoUri.trim();
		
	}
	
	public final void startRecording(ActionItem action)
	{
		// The setup runs later on the UI thread, so onStart fires before the recorder exists.
		DynamicActivity.instance.runOnUiThread(new RecorderSetupTask(this));
		
		
		action.runEvent(EventBinding.onStart);
		
	}
	

	@Override
	public final void readXml(Node nod)
	{
		NodeList childNodes = nod.getChildNodes();

		for(int i=0;i<childNodes.getLength();i++)
		{
			Node sub = childNodes.item(i);
			String nodeName=sub.getNodeName();


			if(nodeName.compareTo("PROPERTY")==0)
			{
				

				String propName      = sub.getAttributes().getNamedItem("Name").getNodeValue();

				String propValue=sub.getAttributes().getNamedItem("Value").getNodeValue();

				if(propName.compareTo(VALUE) == 0)
				{
					// VALUE from XML sets both the current URI and the template that setCurrentRow
					// resolves again.
					videoUri=propValue;
					videoSource=propValue;
				}
				else
				{
					super.readXml(sub);
				}

			}	
		}
	}
	
	@Override
	public final boolean setProperty( String name, String value ) 
	{
		
		// Returns false only when the name is unknown.
		if( super.setProperty( name, value ) )
		{
			return true;
		}
		else if( name.compareTo( VALUE ) == 0 )
		{
			try
			{ 
				// VALUE replaces this item's recording path and selects path playback.
				videoPath=value;
			}
			catch( Exception exp )
			{
				;
			}
			fromRecording=true;
		}
		else 
		{
			return false;
		}
		
		return true;
	}
	
	public final void stopRecording(ActionItem action)
	{
		// Needs the recorder that RecorderSetupTask creates; the field is null until that task has
		// run.
		recorder.stop();
			
		fromRecording=true;
		action.runEvent(EventBinding.onStop);
	}
	
	
	public final void startPlayback()
	{
		
		resumePosition = 0;
		
		// Hides the recording preview so the VideoView shows in its place.
		if(previewView!=null)
			previewView.setVisibility(View.GONE);
		
		if(videoView!=null)
			videoView.setVisibility(View.VISIBLE);
		
		// True plays videoPath; false plays videoUri.
		if(fromRecording==true)
		{
			DynamicActivity.instance.runOnUiThread(new PlayPathTask(this));
		}
		else
		{
			DynamicActivity.instance.runOnUiThread(new PlayUriTask(this));	
		}
		
		
		// onStart fires right away, before the posted task starts playback; onPrepared follows
		// once the player is ready.
		fireEvent( EventBinding.onStart );	
	}
	
	public final void pausePlayback()
	{
		try
		{
			// Exceptions here, for example while videoView is still null, are dropped, and onPause
			// fires anyway.
			resumePosition=videoView.getCurrentPosition();
			videoView.pause();
		}
		catch(Exception exc)
		{
			;
		}
		
		fireEvent( EventBinding.onPause );	
	}
	
	public final void resumePlayback()
	{
		try
		{
			videoView.seekTo(resumePosition);
			videoView.start();
		}
		catch(Exception exc)
		{
			;
		}
		
		fireEvent( EventBinding.onResume );
	}
	
	public final void stopVideo()
	{
		
		try
		{
			videoView.stopPlayback();
		}
		catch(Exception exc)
		{
			;
		}
		fireEvent( EventBinding.onStop );
	}
	
	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false tells the player the error was not handled here, and this item fires no
		// event for it.
		return false;
	}
	
	@Override
	protected final void onLayout(boolean changed, int l, int t, int r, int b) {
		
		
		super.onLayout(changed, l, t, r, b);
		
		
		// Each changed layout replays from the start, because startPlayback resets resumePosition.
		if(changed==false)
		{
			return;
		}
		
		startPlayback();
		
	}

	@Override
	public final void onPrepared(MediaPlayer mp) {
		fireEvent( EventBinding.onPrepared );	
	}
	
	

}
