/*
 * Parses the JSON config that Unity passes, keeps its debug flag in static state, and gives the
 * parsed config to a new ApplovinAdapter, which it returns to Unity. A config that is not JSON is
 * logged and yields null, so no adapter is created.
 */
package com.pridenor.ads;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unity's C# starts the ads here, then calls Load, Show, AcceptGdpr and the id lookups on the
 * adapter that Init returns.
 */
public class ADManager {

    private static boolean debug;

    public static ApplovinAdapter Init(String config)
    {
        JSONObject obj;
        try {
            obj = new JSONObject(config);
        } catch (JSONException e) {
            Log.d("PrideNorADS","ADManager bad config:"+config);
            return null;
        }
        // Set before the adapter starts the SDK, whose init callback reads it.
        debug = "true".equals(obj.optString("debug"));
        ApplovinAdapter adapter = new ApplovinAdapter();
        adapter.Init(UnityPlayer.currentActivity, obj);
        return adapter;
    }

    public static boolean IsDebug()
    {
        return debug;
    }
}
