// Stand-in for the Facebook SDK: CallbackManager. Plain stand-in, not the real SDK.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
