// Stand-in for the ad SDK, which no registry here serves: it shows no ad and calls no network. It
// keeps what the app hands it in fields that a run can read.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {
    public static String appId;
    public static Boolean consent;

    public static void init(Context context, String appId, boolean returnAds) {
        StartAppSDK.appId = appId;
    }

    public static void setUserConsent(Context context, String type, long timestamp, boolean consent) {
        StartAppSDK.consent = consent;
    }
}
