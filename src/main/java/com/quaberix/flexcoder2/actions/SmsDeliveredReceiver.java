/*
 * Receives the SMS_DELIVERED broadcast that SendSms registers. Both result codes are ignored, so
 * delivery never fires an event on owner.
 */
package com.quaberix.flexcoder2.actions;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//When the SMS has been delivered

final class SmsDeliveredReceiver extends BroadcastReceiver
{
	final SendSms owner;

	SmsDeliveredReceiver(SendSms sendSms)
	{
		super();
		owner = sendSms;
	}

	public final void onReceive(Context context, Intent intent)
	{
		switch (getResultCode())
		{
		case Activity.RESULT_OK:
			break;

		case Activity.RESULT_CANCELED:
			break;
		}
	}

}
