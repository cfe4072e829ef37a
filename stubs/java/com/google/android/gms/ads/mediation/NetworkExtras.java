// Stand-in for Google Mobile Ads: NetworkExtras. Plain stand-in, not the real SDK.
package com.google.android.gms.ads.mediation;

public interface NetworkExtras {
}
