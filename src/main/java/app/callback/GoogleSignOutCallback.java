/*
 * Logs once a Google sign-out task completes, whether it succeeded or failed. The task result is
 * never checked.
 */
package app.callback;

import android.util.Log;

import com.lannolix.ratatouille.activity.LoginActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class GoogleSignOutCallback implements OnCompleteListener<Void> {
    public final LoginActivity activity;

    public GoogleSignOutCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        Log.d("QQQ", "SignOut Google");
    }
}
