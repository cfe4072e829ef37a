// Stand-in for Google Mobile Ads: OnInitializationCompleteListener. Plain stand-in, not the real SDK.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
