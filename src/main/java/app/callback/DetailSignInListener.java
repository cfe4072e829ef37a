package app.callback;

import android.util.Log;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.UserInfo;

import java.util.List;

/**
 * Finishes Facebook sign-in for DetailActivity and passes name and email to loginWithUserInfo.
 */
public class DetailSignInListener implements OnCompleteListener<AuthResult> {
    public final DetailFacebookCallback callback;

    public DetailSignInListener(DetailFacebookCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            // Sign in success
            Log.d("QQQ", "signInWithCredential:success");
            FirebaseUser user = callback.activity.firebaseAuth.getCurrentUser();
            if (user != null) {
                String fbusername = user.getDisplayName();
                String email = user.getEmail();
                // Either value may be null. Then both come from the second provider entry, but only
                // if two or more exist and its getProviderId() is "facebook.com"; otherwise nulls
                // pass through.
                if (fbusername == null || email == null) {
                    Log.d("QQQ", "FB Name: " + fbusername + " - Email: " + email);
                    List<? extends UserInfo> list = user.getProviderData();
                    if (list.size() > 1 &&   list.get(1).getProviderId().equals("facebook.com")) {
                        fbusername = list.get(1).getDisplayName();
                        email = list.get(1).getEmail();
                    }
                }
                Log.d("QQQ", "Facebook user info: " + fbusername + " - " + email + " - " + user.getUid());
                // Login to server with fbusername and e-mail
                callback.activity.loginWithUserInfo(fbusername, email);
            } else
                Log.d("QQQ", "Facebook User NULL");
        } else {
            // Failure is only logged; no message reaches the user.
            Log.w("QQQ", "signInWithCredential:failure", task.getException());
        }
    }
}
