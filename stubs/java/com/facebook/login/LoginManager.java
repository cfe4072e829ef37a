// Stand-in for the Facebook SDK: LoginManager. A login starts an Intent for result (request code 64206);
// whoever plays the user (a test or a try) answers it with resultIntent(...) and RESULT_OK, or with
// RESULT_CANCELED. The activity hands the result to its CallbackManager, which reports it to the callback
// that LoginButton registered. Plain stand-in, not the real SDK.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public class LoginManager {
    public static final int REQUEST_CODE = 64206;
    public static final String ACTION_LOGIN = "com.facebook.login.LOGIN";
    public static final String EXTRA_PERMISSIONS = "facebookLogin.permissions";
    public static final String EXTRA_ACCESS_TOKEN = "facebookLogin.accessToken";
    public static final String EXTRA_USER_ID = "facebookLogin.userId";
    public static final String EXTRA_NAME = "facebookLogin.name";
    public static final String EXTRA_EMAIL = "facebookLogin.email";

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putExtra(EXTRA_PERMISSIONS, permissions.toArray(new String[0]));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** For tests and tries: the result Intent of a login in which the user gave this account. */
    public static Intent resultIntent(String accessToken, String userId, String name, String email) {
        Intent data = new Intent();
        data.putExtra(EXTRA_ACCESS_TOKEN, accessToken);
        data.putExtra(EXTRA_USER_ID, userId);
        data.putExtra(EXTRA_NAME, name);
        data.putExtra(EXTRA_EMAIL, email);
        return data;
    }

    /** Reports a login activity's result to the callback. */
    public boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
            return true;
        }
        String token = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
        if (token == null) {
            callback.onError(new FacebookException("Login failed: the result carries no access token"));
            return true;
        }
        AccessToken accessToken = new AccessToken(token, data.getStringExtra(EXTRA_USER_ID),
                data.getStringExtra(EXTRA_NAME), data.getStringExtra(EXTRA_EMAIL));
        AccessToken.setCurrentAccessToken(accessToken);
        callback.onSuccess(new LoginResult(accessToken));
        return true;
    }
}
