/*
 * Gives Unity one shared object for ads, the exit prompt and Adjust analytics. Most methods
 * forward to SDKAgent with Unity's current activity and a fixed placement key, so a ready query
 * matches a show call only when both use the same key. OnCreate, called from the activity's
 * onCreate, installs the ad and task listeners, starts SDKAgent and uses stored play counters to
 * decide on a startup home interstitial. Video rewards and a confirmed exit are reported back to
 * Unity as messages to the "GlobalObject" game object.
 */
package com.pridenor.appgobinder;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.facebook.appevents.AppEventsLogger;
import com.dorvalia.one.AdListener;
import com.dorvalia.one.ExitListener;
import com.dorvalia.one.SDKAgent;
import com.dorvalia.one.TaskActiveListener;
import com.dorvalia.one.ads.model.AdBase;
import com.unity3d.player.UnityPlayer;

public class GPPluginBridge {
	/**
	 * The instance is created when the class loads, so getInstance's null branch runs only if this
	 * field has been cleared; every caller shares this one bridge.
	 */
	private static GPPluginBridge _instance = new GPPluginBridge();
	AppEventsLogger fbLogger;

    public static GPPluginBridge getInstance() {
        if (_instance == null) {
	    	Log.d("CookyPlugin","New GPPlugin Bridge");
            _instance = new GPPluginBridge();
        }
        return _instance;
    }
	
	public boolean CanPlayVideo()
	{
		return SDKAgent.hasVideo("main");
	}

	public boolean GetNativeLoaded()
	{
		return SDKAgent.hasNative("main");
	}

	public void HideBanner()
	{
		SDKAgent.hideBanner(UnityPlayer.currentActivity);
	}

	public void HideNativeAd()
	{
		SDKAgent.hideNative(UnityPlayer.currentActivity);
	}

	/**
	 * The Win methods use the placement key "success" and the Fail methods use "failed".
	 */
	public boolean IsInterstitialFailedReady()
	{
		return SDKAgent.hasInterstitial("failed");
	}

	public boolean IsInterstitialMainReady()
	{
		return SDKAgent.hasInterstitial("main");
	}

	public boolean IsInterstitialWinReady()
	{
		return SDKAgent.hasInterstitial("success");
	}

	public void OnCreate(Activity activity)
	{
    	Log.d("CookyPlugin","New GPPlugin Created");
		SDKAgent.setAdListener(new AdListener() {
			@Override
			public void onAdError(AdBase ad, String msg, Exception exception) {
				Log.d("NEWGPSDK","onAdError:"+ad.name + ":" + msg + ":" + exception);
			}

			@Override
			public void onAdNoFound(AdBase ad) {
				Log.d("NEWGPSDK","onAdNoFound"+ad.name);
			}

			@Override
			public void onAdLoadSucceeded(AdBase ad) {
				Log.d("NEWGPSDK","onAdLoadSucceeded"+ad.name);
			}

			@Override
			public void onRewarded(AdBase ad) {
				Log.d("NEWGPSDK","onRewarded"+ad.name);
				// The reward reaches the game as a call to the "GlobalObject" game object's
				// OnGetVideoReward method with an empty argument.
				UnityPlayer.UnitySendMessage("GlobalObject","OnGetVideoReward", "");
			}
		});
		SDKAgent.setTaskActivedListener(new TaskActiveListener() {
      
			@Override
			public void onReward(Context context, int gold) {
				Log.d("NEWGPSDK","onReward"+gold);
			}
		});
		SDKAgent.onCreate(UnityPlayer.currentActivity);
		
		// Reads counters the game stores through Unity PlayerPrefs, which keeps them in the
		// preferences file named after the package plus ".v2.playerprefs"; absent keys read as 0.
		SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName()+".v2.playerprefs",Context.MODE_PRIVATE);
		int openGameCount = prefs.getInt("OpenGameCount", 0);
		int removeAd = prefs.getInt("RemoveAD", 0);
		try
		{
			 Log.e("Unity"," ---------------OpenGameCount:" + openGameCount + " RemoveAD:" + removeAd);
			   // Example: OpenGameCount 3 with RemoveAD 0 shows the home interstitial at once;
			   // OpenGameCount 2, or any RemoveAD other than 0, turns home interstitials off in
			   // SDKAgent instead.
			   if(openGameCount >= 3 && removeAd == 0)
				   ShowInterstitialHome();
			   else
				   SDKAgent.setHomeShowInterstitial(false);
			
		}
		catch(Exception e)
		{
			Log.e("Unity",e.toString());
		}
	}
	
	public void OnLoadAds()
	{
		// The load is posted to the activity's UI thread, so callers on any thread can use this
		// method.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable(){
		@Override
		public void run() {
				SDKAgent.onLoadAds(UnityPlayer.currentActivity);
			}
		});
	}

	public void PlayVideo()
	{
		Log.d("CookyPlugin","Play Video");
		SDKAgent.showVideo("main");
	}

	public void SDKExit()
	{
		// The SDK shows its exit prompt; only onExit tells the game, through GlobalObject's
		// UnityExit method, and choosing no leaves the game running.
		SDKAgent.showExit(UnityPlayer.currentActivity, new ExitListener() {
			@Override
			public void onExit() {
				Log.d("CookyPlugin","UnityExit");
				UnityPlayer.UnitySendMessage("GlobalObject","UnityExit", "");
				Log.d("CookyPlugin","SDK Exit");
			}

			@Override
			public void onNo() {
			}
		});
	}

	public void ShowBanner()
	{
		Log.d("CookyPlugin","Show Banner");
		SDKAgent.showBanner(UnityPlayer.currentActivity);
	}

	public void ShowInterstitialFail()
	{
		SDKAgent.showInterstitial("failed");
	}

	public void ShowInterstitialHome()
	{
		SDKAgent.showInterstitial("home");
	}

	public void ShowInterstitialMain()
	{
		SDKAgent.showInterstitial("main");
	}

	public void ShowInterstitialPause()
	{
		SDKAgent.showInterstitial("pause");
	}

	public void ShowInterstitialSwitchin()
	{
		SDKAgent.showInterstitial("switchin");
	}

	public void ShowInterstitialWin()
	{
		SDKAgent.showInterstitial("success");
	}

	public void ShowNativeAd()
	{
		Log.d("CookyPlugin","Show Native");
					
		// Example: a 1080x1920 screen gives a 1080x885 native ad placed 690 pixels from the top;
		// integer division truncates each value.
		DisplayMetrics dm = UnityPlayer.currentActivity.getResources().getDisplayMetrics(); 
		final int screenWidth = dm.widthPixels; 
        final int screenHeight = dm.heightPixels;
		
		// Layout scaled from a 720x1280 reference screen
		int showWidth = 720 * screenWidth / 720;
		int showHeight = 590 * screenHeight / 1280;
		int marginLeft = 0 * screenWidth / 720;
		int marginTop = 460 * screenHeight / 1280;
		
		SDKAgent.showNative(UnityPlayer.currentActivity, showWidth, showHeight, marginLeft, marginTop, "main");
	}

	public void TrackEvent(String EventName)
	{
		AdjustEvent adjustEvent = new AdjustEvent(EventName);
		Adjust.trackEvent(adjustEvent);
	}

	public void TrackRevenue(String ProductKey, float Price)
	{
		Log.d("CookyPlugin","Purchase tracked " + ProductKey);
		// The product key doubles as the Adjust event token, and the price is recorded as revenue
		// in US dollars.
		AdjustEvent adjustEvent = new AdjustEvent(ProductKey);
		adjustEvent.setRevenue(Price, "USD");
        Adjust.trackEvent(adjustEvent);
	}

	public boolean isGiftAdAvailable()
	{
		return SDKAgent.hasInterstitialGift("gift");
	}

	public void showGiftAd()
	{
		SDKAgent.showInterstitialGift("gift");
	}
}
