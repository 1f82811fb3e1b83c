// Stand-in for the game's ad-mediation SDK: the answer to its exit dialog.
package com.dorvalia.one;

public interface ExitListener {
    void onExit();

    void onNo();
}
