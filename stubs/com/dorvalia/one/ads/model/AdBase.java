// Stand-in for the game's ad-mediation SDK: the ad that a listener call is about.
package com.dorvalia.one.ads.model;

public class AdBase {
    public String name;

    public AdBase(String name) {
        this.name = name;
    }
}
