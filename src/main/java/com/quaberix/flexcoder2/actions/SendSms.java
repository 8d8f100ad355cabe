package com.quaberix.flexcoder2.actions;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import com.quaberix.flexcoder2.activities.DynamicActivity;
import com.quaberix.flexcoder2.items.ActionItem;
import com.quaberix.flexcoder2.items.EventBinding;
import com.quaberix.flexcoder2.items.PropertyBinding;

public final class SendSms extends ActionItem
{
	private static String numberKey = "Number";
	private static String messageKey = "Message";
	private boolean registered = false;

	public SendSms(Context context)
	{
		super(context, 0, SEND_SMS);
	}

	/**
	 * Sends Message to Number with the default SmsManager. The outcome arrives later, through
	 * SmsSentReceiver. A send that can't start, such as one with no Message or Number, runs onError.
	 */
	@Override
	public final String getName()
	{
		try
		{
			PropertyBinding numberProperty = findProperty(numberKey);
			PropertyBinding messageProperty = findProperty(messageKey);

			String message = messageProperty.getDisplayText();

			String number = "";
			if (numberProperty != null)
				number = numberProperty.getDisplayText();

			// Same action string and request code 0, so repeated calls share one PendingIntent.
			PendingIntent sentPI = PendingIntent.getBroadcast(DynamicActivity.instance, 0, new Intent("SMS_SENT"), 0);
			PendingIntent deliveredPI = PendingIntent.getBroadcast(DynamicActivity.instance, 0, new Intent("SMS_DELIVERED"), 0);

			// Registered once, before the first send, so each send's broadcast is caught once.
			if (!registered)
			{
				DynamicActivity.instance.registerReceiver(new SmsSentReceiver(this), new IntentFilter("SMS_SENT"));
				DynamicActivity.instance.registerReceiver(new SmsDeliveredReceiver(this), new IntentFilter("SMS_DELIVERED"));
				registered = true;
			}

			SmsManager sms = SmsManager.getDefault();
			sms.sendTextMessage(number, null, message, sentPI, deliveredPI);
		}
		catch (Exception ex)
		{
			runEvent(EventBinding.onError);
		}
		return null;
	}

	@Override
	public final void init()
	{
		EventBinding event;

		event = new EventBinding(context, EventBinding.onSuccess);
		events.add(event);

		event = new EventBinding(context, EventBinding.onError);
		events.add(event);

	}

}
