// Stand-in for the game's ad-mediation SDK (com.dorvalia.one.SDKAgent), which is not served anywhere.
// It holds no ad network: a load fills every kind of ad at once, a show of a filled ad only logs
// what it was asked (a filled video rewards), and a show of a kind not filled reports it not found.
package com.dorvalia.one;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.dorvalia.one.ads.model.AdBase;

import java.util.HashSet;
import java.util.Set;

public class SDKAgent {
    private static final String TAG = "SDKAgent";
    private static final String[] KINDS = {"interstitial", "video", "native", "banner", "gift"};
    private static final Set<String> filled = new HashSet<String>();
    private static AdListener adListener;
    private static TaskActiveListener taskActiveListener;
    private static boolean homeShowInterstitial = true;

    public static void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public static void setTaskActivedListener(TaskActiveListener listener) {
        taskActiveListener = listener;
    }

    public static void setHomeShowInterstitial(boolean show) {
        homeShowInterstitial = show;
        Log.d(TAG, "setHomeShowInterstitial " + show);
    }

    // A started SDK has nothing loaded until onLoadAds.
    public static void onCreate(Activity activity) {
        filled.clear();
        Log.d(TAG, "onCreate " + activity);
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause " + activity);
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume " + activity);
    }

    public static void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy " + activity);
    }

    public static void onLoadAds(Activity activity) {
        for (String kind : KINDS) {
            filled.add(kind);
            Log.d(TAG, "loaded " + kind);
            if (adListener != null) {
                adListener.onAdLoadSucceeded(new AdBase(kind));
            }
        }
    }

    public static boolean hasInterstitial(String placement) {
        return filled.contains("interstitial");
    }

    public static boolean hasInterstitialGift(String placement) {
        return filled.contains("gift");
    }

    public static boolean hasVideo(String placement) {
        return filled.contains("video");
    }

    public static boolean hasNative(String placement) {
        return filled.contains("native");
    }

    public static void showInterstitial(String placement) {
        show("interstitial", "showInterstitial " + placement);
    }

    public static void showInterstitialGift(String placement) {
        show("gift", "showInterstitialGift " + placement);
    }

    public static void showVideo(String placement) {
        if (show("video", "showVideo " + placement) && adListener != null) {
            adListener.onRewarded(new AdBase("video"));
        }
    }

    public static void showBanner(Activity activity) {
        show("banner", "showBanner");
    }

    public static void hideBanner(Activity activity) {
        Log.d(TAG, "hideBanner");
    }

    public static void showNative(Activity activity, int width, int height, int marginLeft, int marginTop, String placement) {
        show("native", "showNative " + placement + " width " + width + " height " + height
                + " marginLeft " + marginLeft + " marginTop " + marginTop);
    }

    public static void hideNative(Activity activity) {
        Log.d(TAG, "hideNative");
    }

    public static void showExit(Activity activity, final ExitListener listener) {
        Log.d(TAG, "showExit");
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onExit();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNo();
                    }
                })
                .show();
    }

    // Logs the request; answers whether that kind was filled, and reports it not found if not.
    private static boolean show(String kind, String request) {
        Log.d(TAG, request);
        if (filled.contains(kind)) {
            return true;
        }
        if (adListener != null) {
            adListener.onAdNoFound(new AdBase(kind));
        }
        return false;
    }
}
