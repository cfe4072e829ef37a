package app.callback;

import android.util.Log;

import com.lannolix.ratatouille.activity.LoginActivity;

import d.e.b.d.l.d_2;
import d.e.b.d.l.i_2;

public class GoogleSignOutCallback implements d_2<Void> {
    public final LoginActivity activity;

    public GoogleSignOutCallback(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Only logs. The task is not inspected, so success and failure look the same.
     */
    @Override
    public void a(i_2<Void> task) {
        Log.d("QQQ", "SignOut Google");
    }
}
