/*
 * Opens the portrait activity with the launching intent's extras, for example those from a tapped
 * notification, and finishes itself at once.
 */
package com.quaberix.flexcoder2.kars.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ActivityStarter extends Activity {
	
	public static ActivityStarter instance;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		instance = this;
		
		// With CLEAR_TOP, any activities above an existing ActivityPortraid in the task are
		// closed.
		Intent intent = new Intent(this, ActivityPortraid.class);	
		intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP);
		try
		{
			intent.putExtras(this.getIntent().getExtras());
		}catch(Exception e){}; // the launching intent may carry no extras
		startActivity(intent);
		// Finishing right away keeps the starter out of the back stack.
		finish();
	}
}
