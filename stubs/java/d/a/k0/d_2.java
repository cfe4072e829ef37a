// Stand-in for the Facebook SDK: CallbackManagerImpl (obfuscated name d_2). Plain stand-in, not the real SDK.
package d.a.k0;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import d.a.g_2;

public class d_2 implements g_2 {
    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean a(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        return callback != null && callback.onActivityResult(resultCode, data);
    }
}
