// Stand-in for the Facebook SDK: CallbackManager (obfuscated name g_2). Plain stand-in, not the real SDK.
package d.a;

import android.content.Intent;

public interface g_2 {
    /** onActivityResult(requestCode, resultCode, data) */
    boolean a(int requestCode, int resultCode, Intent data);
}
