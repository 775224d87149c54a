// Stand-in for the ad SDK, which no registry here serves: it only keeps the theme it is given.
package com.startapp.sdk.ads.splash;

public class SplashConfig {
    public enum Theme { OCEAN }

    Theme theme;

    public SplashConfig setTheme(Theme theme) {
        this.theme = theme;
        return this;
    }
}
