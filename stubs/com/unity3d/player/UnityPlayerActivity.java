// Stand-in for Unity's player activity (com.unity3d.player.UnityPlayerActivity). It runs no engine;
// it only makes itself the activity that UnityPlayer hands to the plug-in code.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
