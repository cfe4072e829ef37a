/*
 * Completion callback for the Google client sign-out started in ProfileFragment.logout; it only
 * writes a debug log, whatever the task's outcome.
 */
package app.profile;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class GoogleSignOutListener implements OnCompleteListener<Void> {

    public GoogleSignOutListener(ProfileFragment fragment) {
    }

    @Override
    public void onComplete(Task<Void> task) {
        Log.d("QQQ", "SignOut Google");
    }
}
