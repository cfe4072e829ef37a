// Stand-in for Google Mobile Ads: ResponseInfo. Plain stand-in, not the real SDK.
package com.google.android.gms.ads;

public final class ResponseInfo {
    ResponseInfo() {
    }

    @Override
    public String toString() {
        return "{Response ID: null, Mediation Adapter Class Name: stand-in}";
    }
}
