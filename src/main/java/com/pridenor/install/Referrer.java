/*
 * Queries the Play install referrer service once and sends the referrer string to Unity's
 * "InstallTracker" game object through its TrackCallback method. startConnection returns at once;
 * the listener does the work when setup finishes and logs the unsupported and unavailable cases.
 */
package com.pridenor.install;

import android.app.Activity;
import android.os.RemoteException;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.unity3d.player.UnityPlayer;

public class Referrer {
	public static void StartTrackUser(Activity activity)
	{
		InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(activity).build();
		referrerClient.startConnection(new InstallReferrerStateListener() {
			@Override
			public void onInstallReferrerSetupFinished(int responseCode) {
				switch (responseCode) {
					case InstallReferrerClient.InstallReferrerResponse.OK:
						try{
						ReferrerDetails response = referrerClient.getInstallReferrer();
						String referrerUrl = response.getInstallReferrer();
						long referrerClickTime = response.getReferrerClickTimestampSeconds();
						long appInstallTime = response.getInstallBeginTimestampSeconds();
						Log.d("InstallTracker",referrerUrl);
						UnityPlayer.UnitySendMessage("InstallTracker", "TrackCallback", referrerUrl);
						
						} catch (RemoteException e) { e.printStackTrace(); }
					break;
					case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
						Log.d("InstallTracker","Install not support!");
					break;
					case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
						Log.d("InstallTracker","Install service unavailable!");
					break;
				}
				// Reached after every response code, with or without a case, and after a caught
				// RemoteException, so each lookup closes its connection without retrying.
				referrerClient.endConnection();
			}
			@Override
			public void onInstallReferrerServiceDisconnected() {
			 }
		});
		
	}
}
