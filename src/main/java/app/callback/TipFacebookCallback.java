/*
 * Handles the Facebook login result on the all-tips screen. Cancel and error are only logged.
 * Success wraps the Facebook access token in a Firebase credential and signs in through the
 * activity's Firebase auth. TipSignInListener then reads the user's name and email and passes them
 * to loginToServer.
 */
package app.callback;

import android.util.Log;

import com.google.firebase.auth.FacebookAuthCredential;
import com.lannolix.ratatouille.activity.RecipesAllTipActivity;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

public class TipFacebookCallback implements FacebookCallback<LoginResult> {

    public final RecipesAllTipActivity activity;

    public TipFacebookCallback(RecipesAllTipActivity activity) {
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
        // The listener is tied to the activity's lifecycle, so it is removed if the activity stops
        // before sign-in completes.
        activity.firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(activity, new TipSignInListener(this));
    }
}
