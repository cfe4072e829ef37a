package app.callback;

import android.util.Log;

import com.google.firebase.auth.FacebookAuthCredential;
import com.lannolix.ratatouille.activity.MainActivity;

import d.a.k_2;
import d.a.l0.n;
import d.a.m;

/**
 * Receives the Facebook login outcome; cancel and error are only logged.
 */
public class MainFacebookCallback implements k_2 {
    public final MainActivity activity;

    public MainFacebookCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        Log.d("QQQ", "facebook:onCancel");
    }

    @Override
    public void b(m e) {
        Log.d("QQQ", "facebook:onError => " + e.getMessage());
    }

    @Override
    public void onSuccess(Object o) {
        n object = (n) o;
        Log.d("QQQ", "facebook:onSuccess");
        // The access token becomes a Firebase credential, and MainSignInListener handles the
        // sign-in result.
        String accessToken = object.a.i_3;
        FacebookAuthCredential credential = new FacebookAuthCredential(accessToken);
        activity.firebaseAuth.a(credential)
                .b(activity, new MainSignInListener(this));
    }
}
