// Stand-in for Google Mobile Ads: InitializationStatus. Plain stand-in, not the real SDK.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
