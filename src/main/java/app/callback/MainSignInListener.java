package app.callback;

import android.util.Log;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseUser;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.UserInfo;

import java.util.List;

/**
 * Finishes Facebook sign-in for MainActivity once the token has been exchanged, then hands name
 * and email to loginWithAccount.
 */
public class MainSignInListener implements OnCompleteListener<AuthResult> {
    public final MainFacebookCallback facebookCallback;

    public MainSignInListener(MainFacebookCallback facebookCallback) {
        this.facebookCallback = facebookCallback;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            // Sign in success
            Log.d("QQQ", "signInWithCredential:success");
            FirebaseUser user = facebookCallback.activity.firebaseAuth.getCurrentUser();
            if (user != null) {
                String fbusername = user.getDisplayName();
                String email = user.getEmail();
                // Either value may be null. Then both come from the second provider entry, but only
                // if at least two exist and its getProviderId() is "facebook.com"; otherwise nulls
                // are passed on.
                if (fbusername == null || email == null) {
                    Log.d("QQQ", "FB Name: " + fbusername + " - Email: " + email);
                    List<? extends UserInfo> list = user.getProviderData();
                    if (list.size() > 1 && list.get(1).getProviderId().equals("facebook.com")) {
                        fbusername = list.get(1).getDisplayName();
                        email = list.get(1).getEmail();
                    }
                }
                Log.d("QQQ", "Facebook user info: " + fbusername + " - " + email + " - " + user.getUid());
                facebookCallback.activity.loginWithAccount(fbusername, email);

            } else Log.d("QQQ", "Facebook User NULL");
        } else {
            // Failure is only logged; the user gets no message here.
            Log.w("QQQ", "signInWithCredential:failure", task.getException());
        }
    }
}
