package d.e.b.d.h.a;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;

/**
 * App helpers: the premium flag, the screen width and hiding the keyboard.
 */
public class fu {

    /**
     * True when the user has premium (ads removed). Kept in its own preferences file, apart from
     * "share_pref_cache", which sign-out and an HTTP 498 wipe.
     */
    public static boolean W(Context context) {
        return context.getSharedPreferences("share_pref_premium", Context.MODE_PRIVATE)
                .getBoolean("share_pref_premium", false);
    }

    /**
     * The screen width in pixels.
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Hides the soft keyboard from the activity's window.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && activity.getWindow() != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
