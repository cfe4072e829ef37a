/*
 * Completion listener for a sign-out task on the detail screen. It only logs, never checks whether
 * the task succeeded, and never touches the activity it holds.
 */
package app.callback;

import android.util.Log;

import com.lannolix.ratatouille.activity.DetailActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class DetailSignOutListener implements OnCompleteListener<Void> {
    public final DetailActivity activity;

    public DetailSignOutListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        Log.d("QQQ", "SignOut Google");
    }
}
