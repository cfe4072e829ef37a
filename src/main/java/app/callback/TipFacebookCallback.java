package app.callback;

import android.util.Log;

import com.google.firebase.auth.FacebookAuthCredential;
import com.lannolix.ratatouille.activity.RecipesAllTipActivity;

import d.a.k_2;
import d.a.l0.n;
import d.a.m;

/**
 * Receives the Facebook login outcome for RecipesAllTipActivity; cancel and error are only logged.
 */
public class TipFacebookCallback implements k_2 {

    public final RecipesAllTipActivity activity;

    public TipFacebookCallback(RecipesAllTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        Log.d("QQQ", "facebook:onCancel");
    }

    @Override
    public void b(m exception) {
        Log.d("QQQ", "facebook:onError => " + exception.getMessage());
    }

    @Override
    public void onSuccess(Object o) {
        n loginResult = (n) o;
        Log.d("QQQ", "facebook:onSuccess");
        // The token is turned into a Firebase credential, and TipSignInListener takes over once
        // sign-in completes.
        String accessToken = loginResult.a.i_3;
        FacebookAuthCredential credential = new FacebookAuthCredential(accessToken);
        activity.firebaseAuth.a(credential)
                .b(activity, new TipSignInListener(this));
    }
}
