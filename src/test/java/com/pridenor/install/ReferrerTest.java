/*
 * Checks that Referrer.StartTrackUser passes the Play install referrer to Unity's InstallTracker
 * object, and only logs when no Play Store is present. installPlayStore fakes the store for
 * Robolectric with a package, a service that has the referrer bind action, and a binder stub that
 * answers with a bundle holding the given referrer.
 */
package com.pridenor.install;

import static com.pridenor.AndroidLog.messages;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;
import com.pridenor.appgobinder.UnityPluginActivity;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class ReferrerTest {
    private Application app;

    @Before
    public void launchGame() {
        // StartTrackUser is given UnityPlayer.currentActivity, which launching this activity sets.
        Robolectric.buildActivity(UnityPluginActivity.class).setup();
        app = RuntimeEnvironment.getApplication();
    }

    /** Plays the device's Play Store: its package and its install-referrer service. */
    private void installPlayStore(final String referrer) {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.versionCode = 80837300;
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.installPackage(store);
        ComponentName service = new ComponentName(store.packageName, "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        packages.addServiceIfNotPresent(service);
        // Binding finds the service by this action, so bindService can reach the stub below only
        // if this filter is there.
        packages.addIntentFilterForService(service, new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        // Robolectric hands this binder to whoever binds that component, so the referrer client
        // talks to it in the same process.
        shadowOf(app).setComponentNameAndServiceForBindService(service, new IGetInstallReferrerService.Stub() {
            @Override
            public Bundle c(Bundle request) {
                Bundle details = new Bundle();
                details.putString("install_referrer", referrer);
                return details;
            }
        });
    }

    @Test
    public void theInstallReferrerReachesUnity() throws Exception {
        installPlayStore("utm_source=store&utm_campaign=launch");

        Referrer.StartTrackUser(UnityPlayer.currentActivity);
        // The binding callback is posted to the main looper, so the looper is idled before the
        // check.
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList("InstallTracker|TrackCallback|utm_source=store&utm_campaign=launch"), messages("UnitySendMessage"));
    }

    @Test
    public void withoutThePlayStoreUnityGetsNothing() {
        Referrer.StartTrackUser(UnityPlayer.currentActivity);
        ShadowLooper.idleMainLooper();

        assertEquals(0, messages("UnitySendMessage").size());
        // Without the store package, the only trace is this log line under InstallTracker.
        assertEquals(Arrays.asList("Install not support!"), messages("InstallTracker"));
    }
}
