/*
 * Routes like taps in the tips list. A logged-in user's tap goes to toggleTipLike; a logged-out
 * user is shown the login dialog instead.
 */
package app.callback;

import com.lannolix.ratatouille.activity.RecipesAllTipActivity;

import app.info.AppConfig;
import app.adapters.TipsAdapter;
import app.network.response.Comment;

public class ShowTipListener implements TipsAdapter.OnTipClickListener {
    public final RecipesAllTipActivity activity;

    public ShowTipListener(RecipesAllTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLikeClick(Comment tip, int position) {
        if (AppConfig.isLoggedIn) {
            RecipesAllTipActivity.toggleTipLike(activity, tip, position);
        } else {
            // Both checks avoid reopening a dialog already on screen and skip the call when no
            // dialog was created.
            if (activity.loginDialog != null && !activity.loginDialog.isShowing())
                activity.loginDialog.show();
        }
    }
}
