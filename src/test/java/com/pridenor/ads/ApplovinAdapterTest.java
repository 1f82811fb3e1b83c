/*
 * Drives the AppLovin adapter under Robolectric with a fixed config of ad unit ids. Unity's
 * messages are read from the UnitySendMessage log tag and the adapter's own notes from
 * PrideNorADS. The first test waits for the SDK init callback, then checks which loads reach
 * Unity, which calls only log, and that AcceptGdpr grants consent. The other tests check the debug
 * flag and the id lookups.
 */
package com.pridenor.ads;

import static com.pridenor.AndroidLog.messages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.pridenor.appgobinder.UnityPluginActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * AppLovin's SDK calls back only for the first application that starts it in a process, so only
 * the first test in name order waits for its callback.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ApplovinAdapterTest {
    /**
     * The %s slot takes the debug value; unit ids are listed per kind, so insert index 0 is int-a
     * and index 2 is past the end.
     */
    private static final String CONFIG = "{\"deviceId\":\"dev-1\",\"appid\":\"app-1\",\"appkey\":\"key-1\","
            + "\"insert\":[\"int-a\",\"int-b\"],\"video\":[\"vid-a\"],\"banner\":[\"ban-a\"],\"native\":[\"nat-a\"],\"debug\":\"%s\"}";

    private Activity game;

    @Before
    public void launchGame() {
        game = Robolectric.buildActivity(UnityPluginActivity.class).setup().get();
    }

    private static List<String> unity() {
        return messages("UnitySendMessage");
    }

    /** Idles the main looper, where the SDK calls back, until Unity has heard n messages. */
    private static void awaitUnity(int n) throws InterruptedException {
        // Polls for up to 30 seconds, idling the main looper each round so posted callbacks run;
        // the assert fails on a timeout and also on more than n messages.
        long end = System.currentTimeMillis() + 30000;
        while (unity().size() < n && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(n, unity().size());
    }

    /** The SDK stores consent on its own threads. */
    private void awaitConsent(boolean consent) throws InterruptedException {
        // Only sleeps, with no looper idling, for up to five seconds, then asserts on the last
        // value read.
        long end = System.currentTimeMillis() + 5000;
        while (AppLovinPrivacySettings.hasUserConsent(game) != consent && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals(consent, AppLovinPrivacySettings.hasUserConsent(game));
    }

    @Test
    public void adsInitThenLoadsReachUnityWhileOtherCallsOnlyLog() throws Exception {
        // adsInit sorts before debugFollows and idLookups, so this test is the one that starts the
        // SDK first in the process.
        ApplovinAdapter adapter = ADManager.Init(String.format(CONFIG, "true"));
        // Before the SDK calls back the ads do not exist yet.
        adapter.LoadInterstitial(game, "int-a");
        assertEquals(0, unity().size());

        // With debug on, init yields message 1, InitSDK_Success, grants consent and opens
        // MaxDebuggerActivity, as the next lines check.
        awaitUnity(1);
        assertTrue(AppLovinPrivacySettings.hasUserConsent(game));
        assertEquals("com.applovin.mediation.MaxDebuggerActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        adapter.LoadInterstitial(game, "int-a");
        // Each load here yields one Ad_Error message with the error none, so the count rises by
        // one per call.
        awaitUnity(2);
        adapter.LoadVideo(game, "vid-a");
        awaitUnity(3);

        // None of these reach Unity: calls with unknown ids or on ads that are not ready, and the
        // banner and native calls, only log under PrideNorADS.
        adapter.LoadInterstitial(game, "other");
        adapter.ShowInterstitial(game, "other");
        adapter.LoadVideo(game, "other");
        adapter.ShowRewardVideo(game, "other");
        adapter.ShowInterstitial(game, "int-b");
        adapter.ShowRewardVideo(game, "vid-a");
        adapter.LoadBanner(game);
        adapter.ShowNative(game);
        // Gives any stray callback time to arrive before the exact list is compared.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList("PrideNorADS|InitCallback|applovin|InitSDK_Success|applovin onSdkInitialized",
                "PrideNorADS|AdCallback|applovin|1|Ad_Error|int-a|none", "PrideNorADS|AdCallback|applovin|2|Ad_Error|vid-a|none"), unity());
        assertTrue(messages("PrideNorADS").containsAll(Arrays.asList("applovin interstitialAd int-ais not in map",
                "applovin interstitialAd otheris not in map", "applovin interstitialAd othernot in map",
                "applovin videoAd otheris not in map", "applovin videoAd othernot in map",
                "applovin interstitialAd int-bnot ready", "applovin videoAd vid-anot ready",
                "com.pridenor.ads.ApplovinAdapter try LoadBanner:ban-a", "com.pridenor.ads.ApplovinAdapter ShowNative:nat-a")));

        // Clearing consent first makes the wait after AcceptGdpr see a real change from false to
        // true.
        AppLovinPrivacySettings.setHasUserConsent(false, game);
        awaitConsent(false);
        adapter.AcceptGdpr(game);
        awaitConsent(true);
    }

    @Test
    public void debugFollowsTheConfig() {
        // Each Init overwrites the static flag, so the second call turns it from false to true.
        ADManager.Init(String.format(CONFIG, "false"));
        assertFalse(ADManager.IsDebug());

        ADManager.Init(String.format(CONFIG, "true"));
        assertTrue(ADManager.IsDebug());
    }

    @Test
    public void idLookupsByIndexAndTarget() {
        ApplovinAdapter adapter = ADManager.Init(String.format(CONFIG, "false"));

        // By index, a position past the end or a negative one gives an empty string. By target, a
        // listed id comes back, null or empty gives the first id, and an unknown id gives an empty
        // string.
        assertEquals(Arrays.asList("int-a", "int-b", ""), Arrays.asList(adapter.GetInsertId(0), adapter.GetInsertId(1), adapter.GetInsertId(2)));
        assertEquals(Arrays.asList("int-a", "int-a", "int-b", ""),
                Arrays.asList(adapter.GetInsertId(null), adapter.GetInsertId(""), adapter.GetInsertId("int-b"), adapter.GetInsertId("int-x")));
        assertEquals(Arrays.asList("vid-a", "", "vid-a", "vid-a", ""),
                Arrays.asList(adapter.GetVideoId(0), adapter.GetVideoId(-1), adapter.GetVideoId(""), adapter.GetVideoId("vid-a"), adapter.GetVideoId("vid-x")));

        // With no unit lists in the config, every lookup gives an empty string and none throws.
        ApplovinAdapter empty = ADManager.Init("{\"appid\":\"app-1\"}");
        assertEquals(Arrays.asList("", "", "", ""), Arrays.asList(empty.GetInsertId(0), empty.GetInsertId(""), empty.GetVideoId(0), empty.GetVideoId(null)));
    }
}
