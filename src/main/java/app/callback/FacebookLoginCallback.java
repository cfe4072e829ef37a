package app.callback;

import android.util.Log;

import com.google.firebase.auth.FacebookAuthCredential;
import com.lannolix.ratatouille.activity.LoginActivity;

import d.a.k_2;
import d.a.l0.n;
import d.a.m;

public class FacebookLoginCallback implements k_2 {
    public final LoginActivity activity;

    public FacebookLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Wraps the token in a Firebase credential. FacebookSignInCallback handles the sign-in result.
     */
    @Override
    public void onSuccess(Object object) {
        n loginResult = (n) object;
        Log.d("QQQ", "facebook:onSuccess: => TOKEN: " + loginResult.a.i_3);

        String token = loginResult.a.i_3;
        FacebookAuthCredential credential = new FacebookAuthCredential(token);
        activity.firebaseAuth.a(credential).b(activity, new FacebookSignInCallback(this));
    }

    /**
     * Cancel and error only log, so login stops with no message to the user.
     */
    @Override
    public void a() {
        Log.d("QQQ", "facebook:onCancel");
    }

    @Override
    public void b(m exception) {
        Log.d("QQQ", "facebook:onError => " + exception.getMessage());
    }
}
