// Stand-in for the ad SDK, which no registry here serves: it shows no ad and calls no network. It
// keeps what the app hands it in fields that a run can read.
package com.startapp.sdk.adsbase;

import android.app.Activity;
import android.os.Bundle;

import com.startapp.sdk.ads.splash.SplashConfig;

public class StartAppAd {
    public static boolean splashDisabled;
    public static boolean splashShown;
    public static boolean autoInterstitialDisabled;
    public static int secondsBetweenAds;
    public static int backPresses;

    public static void disableSplash() {
        splashDisabled = true;
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
        splashShown = true;
    }

    public static void disableAutoInterstitial() {
        autoInterstitialDisabled = true;
    }

    public static void setAutoInterstitialPreferences(AutoInterstitialPreferences preferences) {
        secondsBetweenAds = preferences.secondsBetweenAds;
    }

    public static void onBackPressed(Activity activity) {
        backPresses++;
    }
}
