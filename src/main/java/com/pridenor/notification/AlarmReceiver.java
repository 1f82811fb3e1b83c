/*
 * Schedules local notifications through AlarmManager and, when an alarm broadcast comes back to
 * this receiver, posts the notification. Register keeps each notification's fields in the
 * "Notification" preferences under keys prefixed by its id and adds the id to the comma-separated
 * "pushids" list, which Unregister, ClearAll and the boot re-arm all read. One-shot notifications
 * get a per-id sent mark on first delivery, and taps or dismissals go to
 * NotificationBroadcastReceiver. The public methods take their context from Unity's current
 * activity; GetPushId and RemovePushBackFlag use a separate "PushBack" preference.
 */
package com.pridenor.notification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class AlarmReceiver extends BroadcastReceiver {
	static final int NotificationCount = 10; 
	/**
	 * One day in milliseconds (24 × 60 × 60 × 1000), used both to roll repeating trigger times
	 * forward and as the AlarmManager repeat period.
	 */
	static final int RepeatInterval = 86400000;
	
	/**
	 * Holds one notification's fields as they pass between the public API, the saved preferences
	 * and the alarm intent.
	 */
	static class BleachNotification {
		public int Id;
		public String Name;
		public String Title;
		public String Content;
		public long TriggerMillis;
		public boolean Repeat;
		
		public BleachNotification(int id, String name, String title, String content, long triggerMillis, boolean repeat) {
			this.Id = id;
			this.Name = name;
			this.Title = title;
			this.Content = content;
			// Repeating entries are moved to their next future time of day here, including ones
			// reloaded after a boot; one-shot entries keep the given time even if it is past.
			this.TriggerMillis = repeat ? GetNextRepeatTime(triggerMillis) : triggerMillis;
			this.Repeat = repeat;
		}
		
		// Advances the time by whole days until it is no longer in the past
		private long GetNextRepeatTime(long orgTime) {
			long now = System.currentTimeMillis();
			long time = orgTime;
			// Example: a time 90,000,000 ms in the past becomes 3,600,000 ms in the past after one
			// step, then 82,800,000 ms ahead, that is 23 hours from now.
			while (time < now) {
				time += RepeatInterval;
			}
			return time;
		}
	}
	
	/**
	 * Returns "-1" when no PushBackUser value is stored, which is also the state
	 * RemovePushBackFlag leaves.
	 */
	public static String GetPushId() {
        Activity activity = UnityPlayer.currentActivity;
		SharedPreferences prefs = activity.getSharedPreferences("PushBack", Context.MODE_APPEND);
		return prefs.getString("PushBackUser", "-1");
	}
	
	public static void RemovePushBackFlag() {
        Activity activity = UnityPlayer.currentActivity;
		SharedPreferences prefs = activity.getSharedPreferences("PushBack", Context.MODE_APPEND);
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove("PushBackUser");
		editor.commit();
	}
	
	/**
	 * Example: second = 3600 schedules the notification one hour from now; with repeat it then
	 * recurs daily. The formatted times are only logged.
	 */
	public static void Register(int id, String name, String title, String content, int second, boolean repeat) {
		Calendar calendar = Calendar.getInstance();	
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.add(Calendar.SECOND, second);
		final long triggerTime=calendar.getTimeInMillis();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		Date pushTime=  new Date(triggerTime);
		Date nowTime=  new Date(System.currentTimeMillis());
		String strPushTime = formatter.format(pushTime);
		String strNowTime = formatter.format(nowTime);
		Log.d("Unity","push time "+strPushTime + " now time:" + strNowTime);
		BleachNotification n = new BleachNotification(id, name, title, content, triggerTime, repeat);
		Register(UnityPlayer.currentActivity, n, true);
		
	}
	
    /**
     * The id is the PendingIntent request code and intents for different ids differ only in
     * extras, which matching ignores, so FLAG_CANCEL_CURRENT replaces any earlier alarm for the
     * same id.
     */
    private static void Register(Context context, BleachNotification n, boolean isNew) {
		Intent intent = new Intent(context, AlarmReceiver.class);
		intent.putExtra("name", n.Name);
		intent.putExtra("title", n.Title);
		intent.putExtra("content", n.Content);
		intent.putExtra("id", n.Id);
		intent.putExtra("repeat", n.Repeat);
		PendingIntent pending = PendingIntent.getBroadcast(context, n.Id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager am = (AlarmManager) context.getSystemService(Activity.ALARM_SERVICE);
		if (n.Repeat) {
			am.setRepeating(AlarmManager.RTC_WAKEUP, n.TriggerMillis, RepeatInterval, pending);
		} else {
			am.set(AlarmManager.RTC_WAKEUP, n.TriggerMillis, pending);
		}
		// A boot re-arm passes isNew false, so ids already in "pushids" are not appended again and
		// their sent marks stay.
		if (isNew) {
			SaveNotification(n);
		}
		Log.d("Unity","Bleach: Start Alarm...,id: " + n.Id + "  name: " + n.Name + "  title: " + n.Title + "  content: " + n.Content + "  triggerMillis: " + n.TriggerMillis + "  currentTime:" + System.currentTimeMillis() + "  repeat: " + n.Repeat);
	}
	
	/**
	 * Rebuilds an intent with the same component and request code as Register, which is enough to
	 * match its PendingIntent and cancel the alarm.
	 */
	public static void Unregister(int id) {
        Activity activity = UnityPlayer.currentActivity;
		Intent intent = new Intent(activity, AlarmReceiver.class);
		PendingIntent pending = PendingIntent.getBroadcast(activity, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager am = (AlarmManager) activity.getSystemService(Activity.ALARM_SERVICE);
		am.cancel(pending);
		
		NotificationManager mNotificationManager = (NotificationManager) activity.getSystemService(Activity.NOTIFICATION_SERVICE);
		mNotificationManager.cancel(id);		
		SharedPreferences prefs = activity.getSharedPreferences("Notification", Context.MODE_APPEND);
		String pushIds = prefs.getString("pushids", "");
		String strId = String.valueOf(id);
		// Removes every copy of the id, so "3,7,3" becomes "7"; the per-id name, title and other
		// keys stay in the preferences.
		if (!pushIds.equals("")) {
			ArrayList<String> ids = new ArrayList<String>(Arrays.asList(pushIds.split(",")));
			ids.removeAll(Collections.singleton(strId));
			pushIds = TextUtils.join(",", ids);
		}
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("pushids", pushIds);
		editor.commit();
		Log.d("Unity","Remove: Cancel, ids: " + pushIds);
	}
    
	private static void SaveNotification(BleachNotification n) {
        Activity activity = UnityPlayer.currentActivity;
		SharedPreferences prefs = activity.getSharedPreferences("Notification", Context.MODE_APPEND);
		SharedPreferences.Editor editor = prefs.edit();
		String strId = String.valueOf(n.Id);
		// The id is appended even if already listed, so registering 3 twice gives "3,3".
		String pushIds = prefs.getString("pushids", "");
		if (!pushIds.equals("")) {
			pushIds += (","+strId);
		} else {
			pushIds = strId;
		}
		editor.putString("pushids", pushIds);
		editor.putString(strId+"name", n.Name);
		editor.putString(strId+"title", n.Title);
		editor.putString(strId+"content", n.Content);
		editor.putLong(strId+"triggerTime", n.TriggerMillis);
		editor.putBoolean(strId+"repeat", n.Repeat);
		// A new registration may be shown again, even if an earlier one with this id was sent.
		editor.remove(strId+"hasSend");
		editor.commit();
	}

	public static void ClearAll() {
		// Each saved entry is cancelled through Unregister, which rewrites "pushids" on every
		// call.
		ArrayList<BleachNotification> list = LoadAllNotification(UnityPlayer.currentActivity);
		Log.d("Unity","Clear " + list.size() + " Notification");
		for (BleachNotification n:list) {
			Unregister(n.Id);
		}
	}
	
	private static ArrayList<BleachNotification> LoadAllNotification(Context context) {
		ArrayList<BleachNotification> list = new ArrayList<BleachNotification>();
		SharedPreferences prefs = context.getSharedPreferences("Notification", Context.MODE_APPEND);
		String pushIds = prefs.getString("pushids", "");
		if (pushIds.equals("")) {
			return list;
		}
		String[] ids = pushIds.split(",");
		for (int i = 0; i < ids.length; i++) {
			// Empty entries are skipped; a non-numeric entry throws NumberFormatException.
			if (ids[i].equals("")) {
				continue;
			}
			int id = Integer.parseInt(ids[i]);
			String enName = prefs.getString(id+"name", "");
			String title = prefs.getString(id+"title", "");
			String content = prefs.getString(id+"content", "");
			// Missing keys fall back to empty strings, time 0 and non-repeating.
			long triggerTime = prefs.getLong(id+"triggerTime", 0);
			boolean repeat = prefs.getBoolean(id+"repeat", false);
			BleachNotification n = new BleachNotification(id, enName, title, content, triggerTime, repeat);
			list.add(n);
		}
		return list;
	}
    @Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// -1 marks an intent without an id, such as a boot broadcast; a one-shot alarm with that
		// id is never marked as sent.
		int id = intent.getIntExtra("id", -1);
		Log.d("Unity","Bleach: onReceive......................" + action);
		// Alarm intents carry no action, so they pass; a boot broadcast shows nothing and sets the
		// saved alarms again, since a reboot drops them.
		if (action==null || !action.equals("android.intent.action.BOOT_COMPLETED")) {
		    if (HasSend(context,id))
		    {
		//第一次提醒之后就取消提醒
		        return;
		    }
		    // A missing repeat extra reads as true, so only intents that say false get marked; the
		    // mark is written before the notification is built, so a later delivery for this id
		    // returns early.
		    if (intent.getBooleanExtra("repeat", true) == false)
		    {
		        if (id != -1)
		        {
		            DisableNotification(context,id);
		        }
        	}

			NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			ApplicationInfo applicationInfo=null;
			try {
			    // The application info supplies the app's icon as the notification's small icon.
			    applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {
			    Log.d("Unity","Bleach: onReceive failed, reason: get applicationInfo failed.");
			}
			Intent clickIntent = new Intent(context, NotificationBroadcastReceiver.class);
			clickIntent.setAction("notification_clicked");
			clickIntent.putExtra("id", id);
			// Click and dismiss intents carry the id so NotificationBroadcastReceiver can tell
			// which notification was acted on; the id is also their request code, so each
			// notification keeps its own.
			PendingIntent contentIntent = PendingIntent.getBroadcast(context, id, clickIntent, PendingIntent.FLAG_ONE_SHOT);
			Intent cancelIntent = new Intent(context, NotificationBroadcastReceiver.class);
			cancelIntent.setAction("notification_cancelled");
			cancelIntent.putExtra("id", id);
			PendingIntent dismissIntent = PendingIntent.getBroadcast(context, id, cancelIntent, PendingIntent.FLAG_ONE_SHOT);
			// Auto-cancel removes the notification on tap, and DEFAULT_ALL adds the default sound,
			// vibration and lights.
			Notification.Builder mBuilder = new Notification.Builder(context)
				.setSmallIcon(applicationInfo.icon)
				.setContentTitle(intent.getStringExtra("title"))
				.setContentText(intent.getStringExtra("content"))
				.setContentIntent(contentIntent)
				.setDeleteIntent(dismissIntent)
				.setAutoCancel(true)
				.setDefaults(Notification.DEFAULT_ALL)
				.setWhen(System.currentTimeMillis());
			
			// Posting with the alarm id replaces a notification still shown for the same id, so a
			// daily repeat shows one at a time.
			mNotificationManager.notify(id, mBuilder.build());
			Log.d("Unity","Bleach: notify succeed!");
		} else {
			// Boot re-arm: each saved notification is scheduled again, repeating ones from their
			// next future daily time.
			for (BleachNotification n : LoadAllNotification(context)) {
				Register(context, n, false);
			}
		}
	}
    /**
     * Sent marks live in the same preferences as the saved notifications, keyed like "7hasSend";
     * Unregister does not clear them, a new Register of the id does.
     */
    private static boolean HasSend(Context context,int id)
    {
        SharedPreferences prefs = context.getSharedPreferences("Notification", Context.MODE_APPEND);
        String strId = String.valueOf(id);
        return prefs.getBoolean(strId+"hasSend",false);
    }
    /**
     * Sets the mark HasSend reads; commit writes it synchronously before the notification is
     * posted.
     */
    private static void DisableNotification(Context context,int id)
    {
        SharedPreferences prefs = context.getSharedPreferences("Notification", Context.MODE_APPEND);
        String strId = String.valueOf(id);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(strId+"hasSend",true);
        editor.commit();    
    }
}
