/*
 * Turns push broadcasts into a notification or stores a client id. onReceive checks an on/off
 * preference, then branches on the bundle's action. For 10001 it parses a JSON payload, builds a
 * notification and picks its target screen from product_type, or from type when that is -1. For
 * 10002 it passes the client id to GxApplication. Static fields hold the intent, stack, pending
 * intent and builder and are overwritten per message, and every notification uses id 0, so each
 * one replaces the last.
 */
package com.branovia.m.br;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.branovia.m.R;
import com.branovia.m.activities.BroadcastDetail;
import com.branovia.m.activities.OndemandCourseItemAty;
import com.branovia.m.activities.StartupHomePageAty;
import com.branovia.m.application.GxApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {
	/**
	 * Values of the payload's type field. Only TYPE_ONDEMAND is matched below, so the other type
	 * values post nothing.
	 */
	private final static int TYPE_ONDEMAND = 1;
	private final static int TYPE_BROADCAST = 2;
	private final static int TYPE_FORCASE = 3;
	private final static int TYPE_OTHER = 4;

	/**
	 * Values of product_type that open a specific screen. Any other value except -1 opens the
	 * start page.
	 */
	private final static int PRODUCT_TYPE_ONDMAND = 2;
	private final static int PRODUCT_TYPE_BROADCAST = 3;

	static Intent i = null;
	static TaskStackBuilder stackBuilder = null;
	static PendingIntent resultPendingIntent = null;
	static NotificationCompat.Builder mBuilder = null;


	@Override
	public void onReceive(Context context, Intent intent) {
        // Defaults to true when unset. Because the check runs before the action switch, turning
        // the switch off also drops client id messages.
        SharedPreferences settings=GxApplication.mcontext.getSharedPreferences(GxApplication.SP, Context.MODE_PRIVATE);
        //如果开关关闭，则不提示通知
        if(!settings.getBoolean(GxApplication.SP_ENABLEPUSH, true))
            return;
		
		Bundle bundle = intent.getExtras();
		switch (bundle.getInt("action")) {
		case 10001:
			// 获取透传数据
			byte[] payload = bundle.getByteArray("payload");

			if (payload != null) {
				String data = new String(payload);

				int TYPE = 0;
				// -1 marks no product type. Since a missing key returns early, it stays -1 only
				// when the payload itself sends -1.
				int PRODUCT_TYPE = -1;
				String title = null;
				String content = null;
				String url = null;
				// Fields are read in order; a missing key posts no notification.
				try {
					JSONObject obj = new JSONObject(data);

					// getString coerces a JSON number to text, so both 2 and "2" parse to 2.
					TYPE = Integer.parseInt(obj.getString("type"));
					PRODUCT_TYPE = Integer.parseInt(obj
							.getString("product_type"));

					title = obj.getString("title");
					content = obj.getString("content");
					url = obj.getString("url");
				} catch (JSONException e) {
					System.out.println("****  payload json error");
					return;
				}

				// The vibration pattern waits 0 ms, buzzes 100, pauses 200 and buzzes 300. Tapping
				// dismisses the notification, and only-alert-once keeps an update to a still-shown
				// notification silent.
				mBuilder = new NotificationCompat.Builder(GxApplication.mcontext).setSmallIcon(R.drawable.push)
						.setContentTitle(title).setContentText(content)
						.setTicker(content)
						.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
						.setVibrate(new long[] { 0, 100, 200, 300 })
						.setOnlyAlertOnce(true)
						.setAutoCancel(true);
				
				// product_type wins; type is consulted only when product_type is -1.
				if (PRODUCT_TYPE != -1) {
					switch (PRODUCT_TYPE) {
					// Example: product_type 2 opens OndemandCourseItemAty with the url extra, with
					// that activity's declared parents beneath it so Back walks up through them.
					case PRODUCT_TYPE_ONDMAND: {
						i = new Intent(
								GxApplication.mcontext,
								OndemandCourseItemAty.class);
						i.putExtra(
								"com.branovia.m.OndemandCourseItemAty.URL",
								url);
						stackBuilder = TaskStackBuilder
								.create(GxApplication.mcontext);
						stackBuilder.addParentStack(OndemandCourseItemAty.class);
						stackBuilder.addNextIntent(i);
						// With request code 0 and FLAG_UPDATE_CURRENT, a pending intent matching
						// an existing one has its extras replaced by this message's url.
						resultPendingIntent = stackBuilder
								.getPendingIntent(0,
										PendingIntent.FLAG_UPDATE_CURRENT);
						mBuilder.setContentIntent(resultPendingIntent);
						NotificationManager mNotificationManager = (NotificationManager) GxApplication.mcontext
								.getSystemService(Context.NOTIFICATION_SERVICE);
						mNotificationManager.notify(0, mBuilder.build());
						break;
					}

					// product_type 3 opens BroadcastDetail, passing the url under the plain key
					// url.
					case PRODUCT_TYPE_BROADCAST: {
						i = new Intent(
								GxApplication.mcontext,
								BroadcastDetail.class);
						i.putExtra("url",url);
						stackBuilder = TaskStackBuilder
								.create(GxApplication.mcontext);
						stackBuilder.addParentStack(BroadcastDetail.class);
						stackBuilder.addNextIntent(i);
						resultPendingIntent = stackBuilder
								.getPendingIntent(0,
										PendingIntent.FLAG_UPDATE_CURRENT);
						mBuilder.setContentIntent(resultPendingIntent);
						NotificationManager mNotificationManager = (NotificationManager) GxApplication.mcontext
								.getSystemService(Context.NOTIFICATION_SERVICE);
						mNotificationManager.notify(0, mBuilder.build());
						break;
					}

					// Any other product_type, e.g. 7, opens StartupHomePageAty with no url extra.
					default: {
						i = new Intent(
								GxApplication.mcontext,
								StartupHomePageAty.class);
						stackBuilder = TaskStackBuilder
								.create(GxApplication.mcontext);
						stackBuilder.addParentStack(StartupHomePageAty.class);
						stackBuilder.addNextIntent(i);
						resultPendingIntent = stackBuilder
								.getPendingIntent(0,
										PendingIntent.FLAG_UPDATE_CURRENT);
						mBuilder.setContentIntent(resultPendingIntent);
						NotificationManager mNotificationManager = (NotificationManager) GxApplication.mcontext
								.getSystemService(Context.NOTIFICATION_SERVICE);
						mNotificationManager.notify(0, mBuilder.build());
					}
					}
				} else {
					// Only type 1 posts here, opening the same screen as product_type 2. Any other
					// type builds the notification but never posts it.
					switch (TYPE) {
					case TYPE_ONDEMAND: {
						i = new Intent(
								GxApplication.mcontext,
								OndemandCourseItemAty.class);
						i.putExtra(
								"com.branovia.m.OndemandCourseItemAty.URL",
								url);
						stackBuilder = TaskStackBuilder
								.create(GxApplication.mcontext);
						stackBuilder.addParentStack(OndemandCourseItemAty.class);
						stackBuilder.addNextIntent(i);
						resultPendingIntent = stackBuilder
								.getPendingIntent(0,
										PendingIntent.FLAG_UPDATE_CURRENT);
						mBuilder.setContentIntent(resultPendingIntent);
						NotificationManager mNotificationManager = (NotificationManager) GxApplication.mcontext
								.getSystemService(Context.NOTIFICATION_SERVICE);
						mNotificationManager.notify(0, mBuilder.build());
						break;
					}
					}
				}
			}
			break;

		case 10002:
			// 获取ClientID(CID)
			String cid = bundle.getString("clientid");
			System.out.println("GetuiSdkDemo, Got ClientID:" + cid);
			// Stores the client id in GxApplication; this branch posts no notification.
			GxApplication.setCid(cid);
			break;
		default:
			break;

		}

	}

}
