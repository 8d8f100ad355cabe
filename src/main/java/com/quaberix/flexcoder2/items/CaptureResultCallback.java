/*
 * Routes the answer from the two-entry source dialog that VideoCaptureItem.chooseSource shows to
 * the activity's recording or video-picking call.
 */
package com.quaberix.flexcoder2.items;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.c.IndexedTextCallback;

final class CaptureResultCallback implements IndexedTextCallback 
{

	final VideoCaptureItem owner;
	
	CaptureResultCallback(final VideoCaptureItem owner)
	{
		this.owner=owner;
		
	}
	
	@Override
	public final void deliverIndexed(int index, String text) 
	{
		// Index 0 is the camera entry because chooseSource puts cameraString first, so any other
		// index means the gallery.
		if(index==0)
		{
			DynamicActivity.instance.recordVideo(owner.self,owner.durationLimit);
		}
		else
		{
			DynamicActivity.instance.pickVideo(owner.self);
		}
	}

}
