/*
 * Checks that CustomerPurchasing passes onActivityResult on to its static Facebook
 * CallbackManager. A static callback registered for one request code and an instance callback
 * registered later on mCallbackManager must both receive their results, in order.
 */
package com.pridenor.appgobinder;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomerPurchasingTest {

    @Test
    public void resultsReachTheSameFacebookCallbackManager() {
        CustomerPurchasing purchasing = Robolectric.buildActivity(CustomerPurchasing.class).setup().get();
        final List<String> received = new ArrayList<String>();
        // registerStaticCallback puts the callback in the Facebook SDK's static table, so
        // whichever CallbackManagerImpl handles the result can find it.
        CallbackManagerImpl.registerStaticCallback(64206, (resultCode, data) -> received.add("login " + resultCode + " " + data.getStringExtra("token")));

        purchasing.onActivityResult(64206, Activity.RESULT_OK, new Intent().putExtra("token", "t1"));
        // A callback registered on the manager that took the first result hears the next one.
        ((CallbackManagerImpl) CustomerPurchasing.mCallbackManager).registerCallback(64207, (resultCode, data) -> received.add("share " + resultCode));
        purchasing.onActivityResult(64207, Activity.RESULT_CANCELED, null);

        // resultCode -1 is RESULT_OK and 0 is RESULT_CANCELED.
        assertEquals(Arrays.asList("login -1 t1", "share 0"), received);
    }
}
