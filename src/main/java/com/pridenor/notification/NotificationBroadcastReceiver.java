/*
 * Reads the intent's action and its int extra id, which becomes -1 when missing. On the click
 * action it stores the id as a string in the PushBack preferences, then starts the package's
 * launch activity in a new task.
 */
package com.pridenor.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Receives the click and dismissal of a posted notification. A click records the notification's
 * id for AlarmReceiver.GetPushId and opens the game; a dismissal changes nothing.
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		int id = intent.getIntExtra("id", -1);
		Log.d("Unity","Bleach: notification " + action + ", id: " + id);
		if ("notification_clicked".equals(action)) {
			SharedPreferences prefs = context.getSharedPreferences("PushBack", Context.MODE_APPEND);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("PushBackUser", String.valueOf(id));
			// commit writes synchronously, so the stored id is in place before the game is
			// started.
			editor.commit();
			Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			// Starting an activity from a receiver's context needs FLAG_ACTIVITY_NEW_TASK, because
			// there is no calling task to join.
			launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(launch);
		}
	}
}
