/*
 * Checks StableProperties, a key-value store that depends on external storage being mounted. While
 * mounted, saves succeed and read back, and an absent key reads as an empty string. Once
 * unmounted, saves return false and reads give an empty string, even for a key saved earlier.
 */
package com.pridenor.gameone.appgobinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StablePropertiesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedKeysReadBackAndAnAbsentKeyIsEmpty() {
        // The mounted state is set first because both Save and Get check it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        assertTrue(StableProperties.Save(context, "uid", "u-42"));
        assertTrue(StableProperties.Save(context, "level", "17"));

        assertEquals("u-42", StableProperties.Get(context, "uid"));
        assertEquals("17", StableProperties.Get(context, "level"));
        // An unsaved key reads as an empty string rather than null.
        assertEquals("", StableProperties.Get(context, "coins"));
    }

    @Test
    public void withStorageNotMountedNothingIsSavedOrRead() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StableProperties.Save(context, "uid", "u-42");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);

        assertFalse(StableProperties.Save(context, "level", "17"));
        assertEquals("", StableProperties.Get(context, "uid"));
    }
}
