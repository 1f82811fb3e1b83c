/*
 * Holds the configuration shared by ad adapters. Init copies ids and keys from a JSON object into
 * public fields, and subclasses read interstitialIds and videoIds from them to build their ads.
 * The base ad methods only log, so overrides call super for the log line and then do the real
 * work. The lookup helpers match an index or id against the configured lists and return "" when
 * nothing matches or a read fails.
 */
package com.pridenor.ads;

import android.app.Activity;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseADS {

    public String deviceId;
    public String appid;
    public String appkey;
    public String debug;
    /**
     * Starts as an empty array, so loops and lookups work when the config has no "insert" key;
     * Init replaces the whole array rather than adding to it.
     */
    public JSONArray interstitialIds = new JSONArray();
    public String bannerId;
    public String nativeId;
    public JSONArray videoIds= new JSONArray();
    public String tag;
    public boolean hasInit;

    public void AcceptGdpr(Activity activity)
    {
        Log.d("PrideNorADS",this.tag+" AcceptGdpr");
    }
    /**
     * A key that is absent leaves its field unchanged, so a second Init call keeps the values from
     * the first for any keys it lacks.
     */
    public void Init(Activity activity,JSONObject obj)
    {
        // Fully qualified class name, e.g. "com.pridenor.ads.ApplovinAdapter", used as the log
        // prefix. It is set first, so a bad key below cannot leave it null.
        tag = getClass().getName();
        // One try covers every key, so a JSONException stops all later keys.
        try {
            if(obj.has("deviceId"))
            {
                deviceId = obj.getString("deviceId");
            }
            if(obj.has("appid"))
            {
                appid = obj.getString("appid");
            }
            if(obj.has("appkey"))
            {
                appkey = obj.getString("appkey");
            }

            if(obj.has("debug")) {
                debug = obj.getString("debug");
            }

            // The stored array is the one taken from obj, so later changes to obj's array show up
            // here as well.
            if(obj.has("insert"))
               this.interstitialIds = obj.getJSONArray("insert");

            if(obj.has("banner")) {
                JSONArray bannerIds = obj.getJSONArray("banner");
                // An empty array leaves the id null and the later keys are still read.
                bannerId = bannerIds.optString(0, null);
            }

            if(obj.has("native")) {
                JSONArray nativeIds = obj.getJSONArray("native");
                nativeId = nativeIds.optString(0, null);
            }

            // Read last, so a bad "banner" or "native" entry that throws skips the video ids and
            // both log lines.
            if(obj.has("video"))
            this.videoIds = obj.getJSONArray("video");


            Log.d("PrideNorADS",this.tag+" appid:" +appid+" appkey:"+appkey);
            Log.d("PrideNorADS",this.tag+" insert:" +interstitialIds.toString()+" banner:"+bannerId+" native:"+nativeId +" video:"+videoIds.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    protected void SetInit()
    {
        this.hasInit = true;

    }
    public void LoadInterstitial(Activity activity,String id)
    {
        Log.d("PrideNorADS",this.tag+" try LoadInterstitial:"+id);
    }
    public void LoadBanner(Activity activity)
    {
        Log.d("PrideNorADS",this.tag+" try LoadBanner:"+this.bannerId);
    }

    public void LoadNative(Activity activity)
    {
        Log.d("PrideNorADS",this.tag+" try LoadBanner:"+this.nativeId);
    }
    public void LoadVideo(Activity activity,String id)
    {
        Log.d("PrideNorADS",this.tag+" try LoadVideo:"+id);
    }
    public void ShowInterstitial(Activity activity,String id)
    {
        Log.d("PrideNorADS",this.tag+" ShowInterstitial:"+id);
    }

    public void ShowRewardVideo(Activity activity,String id)
    {
        Log.d("PrideNorADS",this.tag+" ShowRewardVideo:"+id);
    }

    public void ShowBanner(Activity activity)
    {
        Log.d("PrideNorADS",this.tag+" ShowBanner:"+this.bannerId);
    }

    public void ShowNative(Activity activity)
    {
        Log.d("PrideNorADS",this.tag+" ShowNative:"+this.nativeId);
    }
    public void HideBanner(Activity activity)
    {
        Log.d("PrideNorADS",this.tag+" HideBanner:"+this.bannerId);

    }
    public void HideNative(Activity activity)
    {
        Log.d("PrideNorADS",this.tag+" HideNative:"+this.nativeId);

    }
    public void onDestory(Activity activity)
    {
        Log.d("PrideNorADS",this.tag+" onDestory");
    }
    public void onPause(Activity activity)
    {
        Log.d("PrideNorADS",this.tag+" onPause");

    }
    public void onResume(Activity activity)
    {
        Log.d("PrideNorADS",this.tag+" onResume");
    }


    /**
     * A negative or too-large index makes getString throw, and the catch returns "". For example,
     * with ids ["a","b"], index 1 gives "b" and index 5 gives "".
     */
    public String GetInsertId(int index) {
        String result ="";
        try {
            if(interstitialIds!=null && interstitialIds.length()>0) {
                result = interstitialIds.getString(index);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    // an empty target picks the first id; otherwise the target is returned only if it is configured
    public String GetInsertId(String target) {
        String result ="";
        try {
            if(interstitialIds!=null && interstitialIds.length()>0) {

                // With ids ["a","b"], target "" or null gives "a", target "b" gives "b", and
                // target "c" gives "".
                if(target==null ||target.equals(""))
                    result = interstitialIds.getString(0);
                else
                {
                    for(int i = 0;i<interstitialIds.length();i++) {
                        String id = interstitialIds.getString(i);
                        if (id.equals(target)) {
                            // Returns the caller's target string, which equals the configured id,
                            // and stops at the first match.
                            result = target;
                            break;
                        }
                    }
                }

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Follows the same rules as GetInsertId(int), applied to the video list; an empty list returns
     * "" without calling getString.
     */
    public String GetVideoId(int index) {
        String result ="";
        try {
            if(videoIds!=null && videoIds.length()>0) {
                result = videoIds.getString(index);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    // an empty target picks the first id; otherwise the target is returned only if it is configured
    public String GetVideoId(String target) {
        String result ="";
        try {
            if(videoIds!=null && videoIds.length()>0) {

                // Null and "" both choose the first video id; any other target must match a
                // configured id exactly, with the same case, or "" is returned.
                if(target==null ||target.equals(""))
                    result = videoIds.getString(0);
                else
                {
                    for(int i = 0;i<videoIds.length();i++) {
                        String id = videoIds.getString(i);
                        if (id.equals(target)) {
                            result = target;
                            break;
                        }
                    }
                }

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }


}
