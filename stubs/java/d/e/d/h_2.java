// Stand-in for Firebase: FirebaseApp (obfuscated name h_2), holding the application context and its event bus.
// Plain stand-in, not the real SDK.
package d.e.d;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import d.e.d.u.b;
import d.e.d.u.d;

public class h_2 implements d {
    /** application context */
    public final Context a;
    private final Map<Class<?>, List<b>> handlers = new HashMap<>();

    public h_2(Context context) {
        this.a = context;
    }

    /** checkNotDeleted(): a stand-in app is never deleted */
    public void a() {
    }

    @Override
    public synchronized void a(Class<?> type, b handler) {
        handlers.computeIfAbsent(type, t -> new ArrayList<>()).add(handler);
    }

    @Override
    public synchronized void c(Class<?> type, b handler) {
        List<b> list = handlers.get(type);
        if (list != null) {
            list.remove(handler);
        }
    }
}
