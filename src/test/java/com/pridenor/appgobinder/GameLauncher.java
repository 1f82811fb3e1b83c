/*
 * Gives tests a launch that follows the manifest. start resolves the package's launch intent to
 * its activity class and builds that activity with the intent through create, start and resume.
 * The launch test then idles the main looper and prints the resumed class.
 */
package com.pridenor.appgobinder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start: launches the game as Android's launcher does, from the manifest's launcher intent,
 * and leaves the activity resumed with the Android log on standard output.
 * Run with: mvn -q test -Dtest=GameLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {

    @Test
    public void launch() throws Exception {
        // Set before start, so that the launch's own log lines reach standard output.
        ShadowLog.stream = System.out;
        Activity game = start();
        ShadowLooper.idleMainLooper();
        System.out.println("Resumed: " + game.getComponentName().getClassName());
    }

    /** Starts the activity that the launcher intent of this package names. */
    @SuppressWarnings("unchecked")
    static Activity start() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The cast is unchecked because the class name comes from the manifest; a launcher entry
        // that is not an Activity fails only when it is built.
        Class<? extends Activity> activity = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        return Robolectric.buildActivity(activity, launch).setup().get();
    }
}
