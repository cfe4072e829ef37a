// Stand-in for Google Mobile Ads: CustomEvent. Plain stand-in, not the real SDK.
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEvent {
}
