// Stand-in for Google Mobile Ads: MediationAdapter. Plain stand-in, not the real SDK.
package com.google.android.gms.ads.mediation;

public interface MediationAdapter {
}
