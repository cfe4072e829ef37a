/*
 * Finishes Facebook sign-in once the Firebase credential sign-in completes. It reads the signed-in
 * user's name and email, falling back to a provider entry when either is missing, and passes both
 * to LoginActivity.loginToServer. A failed task or a null current user only produces a log line.
 */
package app.callback;

import android.util.Log;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class FacebookSignInCallback implements OnCompleteListener<AuthResult> {
    public final FacebookLoginCallback loginCallback;

    public FacebookSignInCallback(FacebookLoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        // The success branch runs only when task.isSuccessful() is true. Otherwise the task's exception is
        // logged as a warning.
        if (task.isSuccessful()) {
            Log.d("QQQ", "signInWithCredential:success");
            // The user comes from the same firebaseAuth that ran the sign-in, reached through the
            // stored login callback's activity.
            FirebaseUser facebookUser = loginCallback.activity.firebaseAuth.getCurrentUser();
            if (facebookUser != null) {
                String userName = facebookUser.getDisplayName();
                String userEmail = facebookUser.getEmail();

                if (userName == null || userEmail == null) {
                    Log.d("QQQ", "FB Name: " + userName + " - Email: " + userEmail);
                    // Fall back to the Facebook provider's data
                    if (facebookUser.getProviderData().size() > 1 && facebookUser.getProviderData().get(1).getProviderId().equals("facebook.com")) {
                        // Both values are overwritten from the provider entry, even if only one of
                        // them was null.
                        userName = facebookUser.getProviderData().get(1).getDisplayName();
                        userEmail = facebookUser.getProviderData().get(1).getEmail();
                    }
                }

                // The uid only appears in the log line below; it is not sent to loginToServer.
                String userId = facebookUser.getUid();
                Log.d("QQQ", "Facebook user info: " + userName + " - "
                        + userEmail + " - " + userId);
                // userName and userEmail can still be null here if the fallback did not apply.
                loginCallback.activity.loginToServer(userName, userEmail);
            } else {
                Log.d("QQQ", "Facebook User NULL");
            }
        } else
            Log.w("QQQ", "signInWithCredential:failure", task.getException());
    }
}
