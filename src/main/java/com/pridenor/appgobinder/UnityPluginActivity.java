/*
 * Unity's main activity with SDK hooks: while the static GPVer flag is true, creation initializes
 * the shared bridge, pause, resume and destroy are passed to SDKAgent, and back shows the SDK exit
 * prompt. Creation also stores the activity in the static UnityActivity field.
 */
package com.pridenor.appgobinder;

import android.os.Bundle;
import android.util.Log;

import com.dorvalia.one.SDKAgent;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class UnityPluginActivity extends UnityPlayerActivity
{
	public static boolean GPVer = true;
    public static UnityPluginActivity UnityActivity;

    public void OnQuit()
    {
    }

    @Override
    public void onBackPressed() {
		// Back never reaches super, so with GPVer false the press does nothing.
		if (GPVer)
		{
			GPPluginBridge.getInstance().SDKExit();
		}
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 
		Log.d("CookyPlugin","Created");
		
        UnityActivity = this;
		if (GPVer)
		{
			GPPluginBridge.getInstance().OnCreate(UnityPlayer.currentActivity);
			Log.d("CookyPlugin","GP SDK Create");
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (GPVer)
		{
			SDKAgent.onDestroy(this);
		}			
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Log.d("CookyAndroidPlugin","onPause");
		if (GPVer)
		{
			SDKAgent.onPause(this);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.d("CookyAndroidPlugin","onResume");
		if (GPVer)
		{
			SDKAgent.onResume(this);
		}
	}
}
