/*
 * Restarts the app. It finishes the current DynamicActivity, starts its launch intent twice, once
 * with CLEAR_TOP and once with NEW_TASK, then schedules a copy of the activity's intent through
 * AlarmManager and ends the process. Any exception along the way is printed and null is returned.
 */
package com.quaberix.flexcoder2.actions;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.items.ActionItem;

public final class RestartApp extends ActionItem
{
	public RestartApp(Context context)
	{
		super(context, 0, RESTART);
	}

	@Override
	public final String getName()
	{
		try
		{

			// UygulamayÄ± yeniden baÅŸlat
			DynamicActivity.instance.finish();
			Intent mStartActivity = DynamicActivity.instance.getBaseContext().getPackageManager().getLaunchIntentForPackage(DynamicActivity.instance.getBaseContext().getPackageName());
			mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			DynamicActivity.instance.startActivity(mStartActivity);

			Intent mStartActivity2 = DynamicActivity.instance.getBaseContext().getPackageManager().getLaunchIntentForPackage(DynamicActivity.instance.getBaseContext().getPackageName());
			mStartActivity2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			DynamicActivity.instance.startActivity(mStartActivity2);

			Intent intent = new Intent(DynamicActivity.instance.getIntent());
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, DynamicActivity.instance.getIntent().getFlags());
			AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			// The alarm is held by the system AlarmManager, so the copied intent fires about one
			// millisecond later even though this process has ended.
			mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1, pendingIntent);

			// This call ends the process, so the return below runs only when an earlier step
			// threw.
			System.exit(2);

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return null;
	}

	@Override
	public final String toString()
	{
		// An empty name falls back to the base class text.
		String ret = name;
		if (ret.compareTo("") == 0)
			ret = super.toString();
		return ret;
	}
}
