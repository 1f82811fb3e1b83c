/*
 * Drives the GPPluginBridge singleton after a full game launch, reading its ad calls from the
 * SDKAgent log and Unity's messages from UnitySendMessage. Ads become ready only after OnLoadAds
 * and an idle main looper. The tests check each show call's placement name, the native ad box for
 * the screen size, and that tracked events reach Adjust in offline mode.
 */
package com.pridenor.appgobinder;

import static com.pridenor.AndroidLog.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GPPluginBridgeTest {
    private final GPPluginBridge bridge = GPPluginBridge.getInstance();

    @Before
    public void launchGame() throws Exception {
        GameLauncher.start();
    }

    private void loadAds() {
        // Idling the main looper after OnLoadAds lets loads that finish through posted tasks take
        // effect before readiness is read.
        bridge.OnLoadAds();
        ShadowLooper.idleMainLooper();
    }

    private boolean[] readiness() {
        // Order: video, main, failed and win interstitials, native, gift; the asserts compare by
        // position, so keep them in step.
        return new boolean[] {bridge.CanPlayVideo(), bridge.IsInterstitialMainReady(), bridge.IsInterstitialFailedReady(),
                bridge.IsInterstitialWinReady(), bridge.GetNativeLoaded(), bridge.isGiftAdAvailable()};
    }

    @Test
    public void loadingAdsMakesEveryKindReady() {
        assertTrue(Arrays.equals(new boolean[6], readiness()));

        loadAds();

        assertTrue(Arrays.equals(new boolean[] {true, true, true, true, true, true}, readiness()));
    }

    @Test
    public void aPlayedVideoRewardsTheGameOnlyOnceLoaded() {
        bridge.PlayVideo();
        assertEquals(0, messages("UnitySendMessage").size());

        loadAds();
        bridge.PlayVideo();

        assertTrue(messages("SDKAgent").contains("showVideo main"));
        // The reward goes to GlobalObject's OnGetVideoReward with an empty argument, and only
        // once: the call before loading sent nothing.
        assertEquals(Arrays.asList("GlobalObject|OnGetVideoReward|"), messages("UnitySendMessage"));
    }

    @Test
    public void eachInterstitialCallShowsItsPlacement() {
        loadAds();
        bridge.ShowInterstitialMain();
        bridge.ShowInterstitialFail();
        bridge.ShowInterstitialWin();
        bridge.ShowInterstitialHome();
        bridge.ShowInterstitialPause();
        bridge.ShowInterstitialSwitchin();
        bridge.showGiftAd();

        // The calls map to names: Fail to failed, Win to success, and showGiftAd to
        // showInterstitialGift gift.
        assertTrue(messages("SDKAgent").containsAll(Arrays.asList("showInterstitial main", "showInterstitial failed",
                "showInterstitial success", "showInterstitial home", "showInterstitial pause", "showInterstitial switchin",
                "showInterstitialGift gift")));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theNativeBoxIsScaledFromA720x1280Screen() {
        loadAds();
        bridge.ShowBanner();
        bridge.ShowNativeAd();
        bridge.HideNativeAd();
        bridge.HideBanner();

        // The box spans the full 1080 width. A box 590 high at a top margin of 460 on a 720 by
        // 1280 layout, scaled by 1080/720 = 1.5, gives 885 and 690.
        assertTrue(messages("SDKAgent").containsAll(Arrays.asList("showBanner",
                "showNative main width 1080 height 885 marginLeft 0 marginTop 690", "hideNative", "hideBanner")));
    }

    @Test
    public void trackedEventsReachAdjustWithRevenueInDollars() throws Exception {
        // As Unity's Adjust plugin starts it; offline, so that nothing is sent.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        AdjustConfig config = new AdjustConfig(app, "abc123abc123", AdjustConfig.ENVIRONMENT_SANDBOX);
        config.setLogLevel(LogLevel.VERBOSE);
        // Offline mode keeps packages queued locally, yet Adjust still logs each one as added.
        Adjust.setOfflineMode(true);
        Adjust.onCreate(config);
        Adjust.onResume();

        bridge.TrackEvent("evt001");
        bridge.TrackRevenue("buy002", 1.99f);

        long end = System.currentTimeMillis() + 10000;
        // Polls the Adjust log for up to ten seconds. The events are expected as packages 2 and 3,
        // after the one package Adjust adds first.
        while (!messages("Adjust").contains("Added package 3 (event(1.99000 USD, 'buy002'))") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(messages("Adjust").contains("Added package 2 (event'evt001')"));
        // TrackRevenue's float 1.99 arrives as 1.99000 USD, so the bridge reports revenue in
        // dollars.
        assertTrue(messages("Adjust").contains("Added package 3 (event(1.99000 USD, 'buy002'))"));
    }
}
