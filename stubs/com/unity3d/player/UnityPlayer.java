// Stand-in for Unity's player (com.unity3d.player.UnityPlayer), which is not served anywhere. It holds
// the activity Unity runs in and writes every message meant for the game's C# objects to the
// Android log, so that a run shows what Unity would receive.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Real Unity calls that method on the named GameObject instead.
        Log.i("UnitySendMessage", gameObject + "|" + method + "|" + message);
    }
}
