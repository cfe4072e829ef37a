// Stand-in for Google Mobile Ads: MobileAds. Initialising calls the listener at once. Ads load blank and report
// loaded, unless a test's own call setTestLoadsFail(true) makes every load fail. Plain stand-in, not the real SDK.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static volatile boolean loadsFail;

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            listener.onInitializationComplete(new InitializationStatus() {
            });
        }
    }

    /** Test hook: true makes every later ad load report a no-fill failure; false (the default) loads them. */
    public static void setTestLoadsFail(boolean fail) {
        loadsFail = fail;
    }

    /** Used by the stand-in's ads: the error of a load, or null when it loads. */
    public static LoadAdError loadError() {
        return loadsFail ? new LoadAdError(3, "No fill.", "com.google.android.gms.ads", null, new ResponseInfo()) : null;
    }
}
