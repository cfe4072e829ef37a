/*
 * Handles the result of a Facebook login for LoginActivity. On success it turns the access token
 * into a Firebase credential and signs in with activity.firebaseAuth. The outcome goes to a
 * FacebookSignInCallback, which gets this object so it can reach the same activity. A cancel or an
 * error is only logged.
 */
package app.callback;

import android.util.Log;

import com.google.firebase.auth.FacebookAuthCredential;
import com.lannolix.ratatouille.activity.LoginActivity;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

public class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    public final LoginActivity activity;

    public FacebookLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        Log.d("QQQ", "facebook:onSuccess: => TOKEN: " + loginResult.getAccessToken().getToken());

        String token = loginResult.getAccessToken().getToken();
        FacebookAuthCredential credential = new FacebookAuthCredential(token);
        // Using the activity overload ties the completion listener to the activity's lifecycle, so
        // the callback is dropped if the activity stops first.
        activity.firebaseAuth.signInWithCredential(credential).addOnCompleteListener(activity, new FacebookSignInCallback(this));
    }

    @Override
    public void onCancel() {
        // Nothing is shown to the user here, and the login screen stays as it was.
        Log.d("QQQ", "facebook:onCancel");
    }

    @Override
    public void onError(FacebookException exception) {
        Log.d("QQQ", "facebook:onError => " + exception.getMessage());
    }
}
