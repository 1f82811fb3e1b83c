// Stand-in for Unity's purchasing activity (com.unity.purchasing.googleplay.PurchaseActivity).
// It is a plain Activity that buys nothing.
package com.unity.purchasing.googleplay;

import android.app.Activity;

public class PurchaseActivity extends Activity {
}
