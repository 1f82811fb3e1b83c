/*
 * Launches the game activity under Robolectric and checks its startup ads and its exit dialog.
 * Player prefs written before launch decide the home interstitial: with OpenGameCount 3 and
 * RemoveAD 0 it is shown, and with RemoveAD 1 it is switched off. The exit dialog sends UnityExit
 * on confirm and nothing on decline, and lifecycle calls reach the SDK in order.
 */
package com.pridenor.appgobinder;

import static com.pridenor.AndroidLog.messages;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UnityPluginActivityTest {

    private static void playerPrefs(int openGameCount, int removeAd) {
        Context app = RuntimeEnvironment.getApplication();
        // Writes the package-named .v2.playerprefs file that Unity's PlayerPrefs use, with commit,
        // so the values are saved before the launch reads them.
        app.getSharedPreferences(app.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE).edit()
                .putInt("OpenGameCount", openGameCount).putInt("RemoveAD", removeAd).commit();
    }

    @Test
    public void startFromTheThirdLaunchShowsTheHomeInterstitial() throws Exception {
        playerPrefs(3, 0);
        Activity game = GameLauncher.start();

        assertTrue(game instanceof UnityPluginActivity);
        // The activity sets itself as UnityPlayer.currentActivity, which ADManager.Init and other
        // entry points use as their context.
        assertSame(game, UnityPlayer.currentActivity);
        assertTrue(messages("SDKAgent").contains("showInterstitial home"));
        assertFalse(messages("SDKAgent").contains("setHomeShowInterstitial false"));
    }

    @Test
    public void startWithAdsRemovedSwitchesTheHomeInterstitialOff() throws Exception {
        playerPrefs(3, 1);
        GameLauncher.start();

        assertTrue(messages("SDKAgent").contains("setHomeShowInterstitial false"));
        assertFalse(messages("SDKAgent").contains("showInterstitial home"));
    }

    private static void choose(int button) {
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks the button on the latest dialog, then idles the looper so that the work its
        // listener posts runs.
        exit.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theBackKeyOpensTheExitDialogWhoseExitTellsUnity() throws Exception {
        Activity game = GameLauncher.start();
        game.onBackPressed();
        choose(DialogInterface.BUTTON_POSITIVE);

        assertEquals(Arrays.asList("GlobalObject|UnityExit|"), messages("UnitySendMessage"));
    }

    @Test
    public void decliningTheExitDialogKeepsTheGameGoing() throws Exception {
        Activity game = GameLauncher.start();
        // SDKExit opens the same exit dialog as the back key, so choose can find it as the latest
        // dialog.
        GPPluginBridge.getInstance().SDKExit();
        choose(DialogInterface.BUTTON_NEGATIVE);

        assertEquals(0, messages("UnitySendMessage").size());
        assertFalse(game.isFinishing());
    }

    @Test
    public void pauseResumeAndDestroyReachTheAdSdk() {
        ActivityController<UnityPluginActivity> controller = Robolectric.buildActivity(UnityPluginActivity.class).setup();
        UnityPluginActivity game = controller.get();
        controller.pause().resume().destroy();

        // With no prefs written, startup switches the home interstitial off rather than showing
        // it. Pause then resume repeats onPause and onResume, and the list must match exactly.
        assertEquals(Arrays.asList("onCreate " + game, "setHomeShowInterstitial false", "onResume " + game,
                "onPause " + game, "onResume " + game, "onDestroy " + game), messages("SDKAgent"));
    }
}
