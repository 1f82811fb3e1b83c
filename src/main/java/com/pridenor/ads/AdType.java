/*
 * Integer codes sent to Unity: 1 for interstitials, 2 for videos.
 */
package com.pridenor.ads;

/**
 * The ad type field of the messages sent to Unity.
 */
public class AdType {
    public static final int Insert = 1;
    public static final int Video = 2;
}
