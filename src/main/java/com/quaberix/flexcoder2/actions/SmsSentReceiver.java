/*
 * Receives the SMS_SENT broadcast that SendSms registers, and turns its result into events.
 * RESULT_OK runs onSuccess on owner, and every other code runs onError.
 */
package com.quaberix.flexcoder2.actions;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quaberix.flexcoder2.items.EventBinding;

final class SmsSentReceiver extends BroadcastReceiver
{
	final SendSms owner;

	SmsSentReceiver(SendSms sendSms)
	{
		super();
		owner = sendSms;
	}

	public final void onReceive(Context context, Intent intent)
	{
		switch (getResultCode())
		{
		case Activity.RESULT_OK:
			owner.runEvent(EventBinding.onSuccess);
			break;

		default:
			owner.runEvent(EventBinding.onError);
			break;
		}
	}

}
