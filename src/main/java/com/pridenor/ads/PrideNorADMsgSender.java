/*
 * Formats adapter events as pipe-separated strings and sends them to the Unity object PrideNorADS,
 * with one callback method each for ad events, revenue and init.
 */
package com.pridenor.ads;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class PrideNorADMsgSender {


    /**
     * Sends "sdk|adType|msg|adUnit|networkName", pipe-separated in this order, to AdCallback on
     * the Unity object PrideNorADS.
     */
    public static void SendADMessageToUnity(String sdk, int adType,String msg,String adUnit,String networkName)
    {
        // The log line leaves out networkName, which the sent message still includes.
        Log.d("PrideNorADS",sdk+"|"+adType+"|"+msg+"|"+adUnit);
        String param = sdk+"|"+adType+"|"+msg+"|"+adUnit+"|"+networkName;
        UnityPlayer.UnitySendMessage("PrideNorADS", "AdCallback", param);
    }
    public static void SendADRevenueMessageToUnity(String sdk,String type,String msg)
    {
        // The message has three fields, and the last is the dash-joined string built by the
        // adapter.
        Log.d("PrideNorADS",sdk+"|"+type+"|"+msg);
        String par = sdk+"|"+type+"|"+msg;
        UnityPlayer.UnitySendMessage("PrideNorADS", "AdRevenueCallback", par);
    }

    public static void SendInitMessageToUnity(String sdk,String msg,String detail)
    {
        Log.d("PrideNorADS",sdk+"|"+msg+"|"+detail);
        String par = sdk+"|"+msg+"|"+detail;

        UnityPlayer.UnitySendMessage("PrideNorADS", "InitCallback", par);
    }

}
