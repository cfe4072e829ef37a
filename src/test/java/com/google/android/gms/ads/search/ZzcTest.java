/*
 * Robolectric test that chains calls on zzc using empty local adapter, custom event and extras
 * classes, then checks which bundles and extras the builder holds afterwards.
 */
package com.google.android.gms.ads.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationAdapter;
import com.google.android.gms.ads.mediation.NetworkExtras;
import com.google.android.gms.ads.mediation.customevent.CustomEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZzcTest {
    static class Adapter implements MediationAdapter {
    }

    static class Event implements CustomEvent {
    }

    static class Extras implements NetworkExtras {
    }

    @Test
    public void buildsTheSearchAdRequestParts() {
        zzc builder = new zzc();
        Bundle first = new Bundle();
        Bundle second = new Bundle();
        Bundle event = new Bundle();
        Extras extras = new Extras();

        // Each call must return the same builder so that calls can chain; the second zzb for the
        // same adapter class must replace the first bundle.
        assertSame(builder, builder.zzb(Adapter.class, first));
        builder.zzb(Adapter.class, second);
        assertSame(builder, builder.zzc(Event.class, event));
        assertSame(builder, builder.zza(extras));
        assertSame(builder, builder.zzd("pasta"));
        builder.zzd(null);

        assertSame(second, builder.a.b.getBundle(Adapter.class.getName()));
        // The custom event's bundle must be nested under the CustomEventAdapter class name, and
        // within that under the event class name.
        assertSame(event, builder.a.b.getBundle(
                "com.google.android.gms.ads.mediation.customevent.CustomEventAdapter").getBundle(Event.class.getName()));
        assertSame(extras, builder.a.c.get(Extras.class));
        // Only one extras entry may exist, keyed by the extras class itself.
        assertEquals(1, builder.a.c.size());
        assertNull(builder.b);
    }
}
