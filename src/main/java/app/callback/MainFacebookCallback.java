/*
 * Handles the Facebook login result on the main screen. Cancel and error are only logged. Success
 * turns the Facebook access token into a Firebase credential and signs in through the activity's
 * Firebase auth. MainSignInListener then picks up the result and passes name and email to
 * loginWithAccount.
 */
package app.callback;

import android.util.Log;

import com.google.firebase.auth.FacebookAuthCredential;
import com.lannolix.ratatouille.activity.MainActivity;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

public class MainFacebookCallback implements FacebookCallback<LoginResult> {
    public final MainActivity activity;

    public MainFacebookCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        Log.d("QQQ", "facebook:onCancel");
    }

    @Override
    public void onError(FacebookException e) {
        Log.d("QQQ", "facebook:onError => " + e.getMessage());
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        Log.d("QQQ", "facebook:onSuccess");
        String accessToken = loginResult.getAccessToken().getToken();
        FacebookAuthCredential credential = new FacebookAuthCredential(accessToken);
        // The listener is activity-scoped, so it is dropped if the activity stops before sign-in
        // finishes.
        activity.firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(activity, new MainSignInListener(this));
    }
}
