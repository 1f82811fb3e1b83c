/*
 * Each value appears word for word in the callback text that Unity receives, as InitSDK_Success
 * and Ad_Error do in the adapter tests. Changing a value changes what Unity is sent.
 */
package com.pridenor.ads;

/**
 * The message names sent to Unity's "PrideNorADS" object; each equals its own name.
 */
public class ADMessage {
    public static final String InitSDK_Success = "InitSDK_Success";
    public static final String InitSDK_GDPR = "InitSDK_GDPR";
    public static final String Ad_Revenue = "Ad_Revenue";
    public static final String Ad_Click = "Ad_Click";
    public static final String Ad_Error = "Ad_Error";
    public static final String Ad_Played = "Ad_Played";
    public static final String Ad_Cancel = "Ad_Cancel";
    public static final String Ad_Loaded = "Ad_Loaded";
    public static final String Ad_VideoReward = "Ad_VideoReward";
}
