/*
 * Completion listener for a sign-out task on the all-tips screen. It only logs, ignoring whether
 * the task succeeded, and never uses the activity it keeps.
 */
package app.callback;

import android.util.Log;

import com.lannolix.ratatouille.activity.RecipesAllTipActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class TipSignOutListener implements OnCompleteListener<Void> {
    public final RecipesAllTipActivity activity;

    public TipSignOutListener(RecipesAllTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        Log.d("QQQ", "SignOut Google");
    }
}
