// Stand-in for the ad SDK, which no registry here serves: it only keeps the value it is given.
package com.startapp.sdk.adsbase;

public class AutoInterstitialPreferences {
    int secondsBetweenAds;

    public AutoInterstitialPreferences setSecondsBetweenAds(int seconds) {
        secondsBetweenAds = seconds;
        return this;
    }
}
