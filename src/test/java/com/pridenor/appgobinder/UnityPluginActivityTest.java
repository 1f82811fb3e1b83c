package com.pridenor.appgobinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UnityPluginActivityTest {

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static void playerPrefs(int openGameCount, int removeAd) {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE).edit()
                .putInt("OpenGameCount", openGameCount).putInt("RemoveAD", removeAd).commit();
    }

    @Test
    public void startFromTheThirdLaunchShowsTheHomeInterstitial() throws Exception {
        playerPrefs(3, 0);
        Activity game = GameLauncher.start();

        assertTrue(game instanceof UnityPluginActivity);
        assertSame(game, UnityPlayer.currentActivity);
        assertTrue(logs("SDKAgent").contains("showInterstitial home"));
        assertFalse(logs("SDKAgent").contains("setHomeShowInterstitial false"));
    }

    @Test
    public void startWithAdsRemovedSwitchesTheHomeInterstitialOff() throws Exception {
        playerPrefs(3, 1);
        GameLauncher.start();

        assertTrue(logs("SDKAgent").contains("setHomeShowInterstitial false"));
        assertFalse(logs("SDKAgent").contains("showInterstitial home"));
    }

    private static void choose(int button) {
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        exit.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theBackKeyOpensTheExitDialogWhoseExitTellsUnity() throws Exception {
        Activity game = GameLauncher.start();
        game.onBackPressed();
        choose(DialogInterface.BUTTON_POSITIVE);

        assertEquals(Arrays.asList("GlobalObject|UnityExit|"), logs("UnitySendMessage"));
    }

    @Test
    public void decliningTheExitDialogKeepsTheGameGoing() throws Exception {
        Activity game = GameLauncher.start();
        GPPluginBridge.getInstance().SDKExit();
        choose(DialogInterface.BUTTON_NEGATIVE);

        assertEquals(0, logs("UnitySendMessage").size());
        assertFalse(game.isFinishing());
    }

    @Test
    public void pauseResumeAndDestroyReachTheAdSdk() {
        ActivityController<UnityPluginActivity> controller = Robolectric.buildActivity(UnityPluginActivity.class).setup();
        UnityPluginActivity game = controller.get();
        controller.pause().resume().destroy();

        assertEquals(Arrays.asList("onCreate " + game, "setHomeShowInterstitial false", "onResume " + game,
                "onPause " + game, "onResume " + game, "onDestroy " + game), logs("SDKAgent"));
    }
}
