// Stand-in for the game's ad-mediation SDK: the listener for task rewards.
package com.dorvalia.one;

import android.content.Context;

public interface TaskActiveListener {
    void onReward(Context context, int gold);
}
