package app.callback;

import android.util.Log;

import com.lannolix.ratatouille.activity.DetailActivity;

import d.e.b.d.l.d_2;
import d.e.b.d.l.i_2;

public class DetailSignOutListener implements d_2<Void> {
    public final DetailActivity activity;

    public DetailSignOutListener(DetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Completion is only logged; success and failure look the same here.
     */
    @Override
    public void a(i_2<Void> task) {
        Log.d("QQQ", "SignOut Google");
    }
}
