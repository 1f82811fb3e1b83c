/*
 * Passes every activity result first to the Unity Google Play purchase activity, then to a
 * Facebook CallbackManager that is created on the first result and kept in a static field.
 */
package com.pridenor.appgobinder;

import android.content.Intent;

import com.facebook.CallbackManager;
import com.unity.purchasing.googleplay.PurchaseActivity;

public class CustomerPurchasing extends PurchaseActivity{

	static CallbackManager mCallbackManager = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mCallbackManager == null) {
			mCallbackManager = CallbackManager.Factory.create();
		}
		mCallbackManager.onActivityResult(requestCode, resultCode, data);
	}
}
