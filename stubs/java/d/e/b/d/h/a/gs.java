// Stand-in for Google Mobile Ads: the internal ad-request builder (obfuscated name gs) behind the search ad
// request builder zzc: network extras bundles by adapter class name, custom-event extras nested under the
// custom event adapter's name, network extras objects by their class. Plain stand-in, not the real SDK.
package d.e.b.d.h.a;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.NetworkExtras;
import com.google.android.gms.ads.mediation.customevent.CustomEvent;

import java.util.HashMap;

public final class gs {
    public static final String CUSTOM_EVENT_ADAPTER = "com.google.android.gms.ads.mediation.customevent.CustomEventAdapter";

    /** network extras bundles */
    public final Bundle b = new Bundle();
    /** network extras objects */
    public final HashMap<Class<? extends NetworkExtras>, NetworkExtras> c = new HashMap<>();

    /** addNetworkExtras */
    public void a(NetworkExtras networkExtras) {
        c.put(networkExtras.getClass(), networkExtras);
    }

    /** addCustomEventExtrasBundle */
    public void b(Class<? extends CustomEvent> eventClass, Bundle eventExtras) {
        Bundle customEvents = b.getBundle(CUSTOM_EVENT_ADAPTER);
        if (customEvents == null) {
            customEvents = new Bundle();
            b.putBundle(CUSTOM_EVENT_ADAPTER, customEvents);
        }
        customEvents.putBundle(eventClass.getName(), eventExtras);
    }
}
