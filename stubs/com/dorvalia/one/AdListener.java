// Stand-in for the game's ad-mediation SDK: the listener that hears about its ads.
package com.dorvalia.one;

import com.dorvalia.one.ads.model.AdBase;

public interface AdListener {
    void onAdError(AdBase ad, String msg, Exception exception);

    void onAdNoFound(AdBase ad);

    void onAdLoadSucceeded(AdBase ad);

    void onRewarded(AdBase ad);
}
