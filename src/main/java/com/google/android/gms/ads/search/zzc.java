/*
 * Fluent builder that records mediation adapter extras, network extras, custom-event extras and a
 * query string, with each method returning this same instance so calls can be chained.
 */
package com.google.android.gms.ads.search;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationAdapter;
import com.google.android.gms.ads.mediation.NetworkExtras;
import com.google.android.gms.ads.mediation.customevent.CustomEvent;

import d.e.b.d.h.a.gs;

public final class zzc {
    public final gs a;
    public String b;

    public zzc() {
        this.a = new gs();
    }

    public zzc zzb(Class<? extends MediationAdapter> bundleClass, Bundle extras) {
        // Extras are keyed by the adapter class's fully qualified name, so a second call with the
        // same class replaces the earlier bundle.
        this.a.b.putBundle(bundleClass.getName(), extras);
        return this;
    }

    public zzc zza(NetworkExtras networkExtras) {
        this.a.a(networkExtras);
        return this;
    }

    public zzc zzc(Class<? extends CustomEvent> eventClass, Bundle eventExtras) {
        this.a.b(eventClass, eventExtras);
        return this;
    }

    public zzc zzd(String query) {
        this.b = query;
        return this;
    }
}
