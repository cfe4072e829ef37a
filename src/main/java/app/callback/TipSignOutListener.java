package app.callback;

import android.util.Log;

import com.lannolix.ratatouille.activity.RecipesAllTipActivity;

import d.e.b.d.l.d_2;
import d.e.b.d.l.i_2;

public class TipSignOutListener implements d_2<Void> {
    public final RecipesAllTipActivity activity;

    public TipSignOutListener(RecipesAllTipActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on completion whether or not sign-out succeeded; the task result is never inspected.
     */
    @Override
    public void a(i_2<Void> task) {
        Log.d("QQQ", "SignOut Google");
    }
}
