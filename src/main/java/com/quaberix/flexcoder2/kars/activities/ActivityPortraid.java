/*
 * Portrait screen that ActivityStarter opens, with the same setup as the landscape activity.
 * onCreate writes the shared static settings before the superclass builds the activity and sets
 * the AppConfig root version afterwards. onContentReady lays three images over the placeholder
 * layout the superclass provides, and getLoadingDrawable supplies the splash background.
 */
package com.quaberix.flexcoder2.kars.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.b.DisplayBroadcaster;
import com.quaberix.flexcoder2.config.AppConfig;
import com.quaberix.flexcoder2.util.AppUtils;

public class ActivityPortraid extends DynamicActivity {
	
	@Override
	protected final void onContentReady(RelativeLayout webViewPlaceHolder) {
		
		// Without a placeholder the method adds nothing.
		if(webViewPlaceHolder != null)
		{
			
			ImageView mImg = new ImageView(instance);
			mImg.setBackgroundResource(R.drawable.karsmobil);
			// Both sizes come from instance.parseDimension on these strings; the image is centred
			// horizontally below a 147-pixel top margin.
			RelativeLayout.LayoutParams googleParams = new RelativeLayout.LayoutParams(
					instance.parseDimension("325%w"), 
					instance.parseDimension("165%h"));
			googleParams.setMargins(0, 147, 0, 0);
			googleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			webViewPlaceHolder.addView(mImg, googleParams);
			
			ImageView ulastirma = new ImageView(instance);
			ulastirma.setBackgroundResource(R.drawable.ulastirmalogo);
			
			RelativeLayout.LayoutParams ulastirmaParams = new RelativeLayout.LayoutParams(
					instance.parseDimension("148%w"), 
					instance.parseDimension("138%h"));
			ulastirma.setPadding(20, 20, 20, 20);
			// This logo goes in the bottom-left corner of the placeholder, with 20 pixels of
			// padding on each side.
			ulastirmaParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			ulastirmaParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			webViewPlaceHolder.addView(ulastirma, ulastirmaParams);
			
			ImageView valilik = new ImageView(instance);
			valilik.setBackgroundResource(R.drawable.valiliklogo);
			
			RelativeLayout.LayoutParams valilikParams = new RelativeLayout.LayoutParams(
					instance.parseDimension("158%w"), 
					instance.parseDimension("141%h"));
			// Anchored to the bottom-right corner, mirroring the previous logo, with no margin or
			// padding.
			valilikParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			valilikParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			webViewPlaceHolder.addView(valilik, valilikParams);
		}
	}

	@Override
	protected final Drawable getLoadingDrawable()
	{
		return getResources().getDrawable(R.drawable.splash_bg);
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	//update configuration before creating the activity
    	AppUtils.enabled = true;
    	// These static fields are shared with DisplayBroadcaster and GCMIntentService. The service
    	// passes senderId to its base class in its constructor, so this value counts only if it is
    	// written before that construction.
    	DisplayBroadcaster.senderId = "YOUR_GCM_SENDER_ID";
    	DisplayBroadcaster.displayAction = "com.quaberix.flexcoder2.DISPLAY_MESSAGE";
    	DisplayBroadcaster.brand = "Phone";
    	DisplayBroadcaster.notificationsEnabled = false;
    	DisplayBroadcaster.debugMode = false;
    	DisplayBroadcaster.buildTag = "pr";
    	super.onCreate(savedInstanceState);
    	// Set after super.onCreate, so code run inside the superclass's onCreate sees the previous
    	// value.
    	AppConfig.getInstance().rootVersion = "2.2";
	}
}
