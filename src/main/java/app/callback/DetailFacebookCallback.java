/*
 * Handles the Facebook login result on the detail screen. Cancel and error are only logged.
 * Success wraps the Facebook access token in a Firebase credential and signs in through the
 * activity's Firebase auth. DetailSignInListener then takes the finished task and reads the user's
 * name and email.
 */
package app.callback;

import android.util.Log;

import com.google.firebase.auth.FacebookAuthCredential;
import com.lannolix.ratatouille.activity.DetailActivity;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

public class DetailFacebookCallback implements FacebookCallback<LoginResult> {
    public final DetailActivity activity;

    public DetailFacebookCallback(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        Log.d("QQQ", "facebook:onCancel");
    }

    @Override
    public void onError(FacebookException exception) {
        Log.d("QQQ", "facebook:onError => " + exception.getMessage());
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        Log.d("QQQ", "facebook:onSuccess");
        String accessToken = loginResult.getAccessToken().getToken();
        FacebookAuthCredential credential = new FacebookAuthCredential(accessToken);
        // Passing the activity registers the listener as activity-scoped, so it is removed if the
        // activity stops before sign-in completes.
        activity.firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(activity, new DetailSignInListener(this));
    }
}
