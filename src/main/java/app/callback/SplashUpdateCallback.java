/*
 * Decides during splash whether the user must update before going on. The first version entry from
 * the server is compared with the fixed app version code 15. A newer server version opens an
 * update dialog that sends the user to the store and finishes the splash. An equal or older
 * version continues through routeFromSplash. An empty reply or a failed request also continues
 * that way, after showing an error.
 */
package app.callback;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lannolix.ratatouille.R;
import com.lannolix.ratatouille.activity.SplashActivity;
import com.lannolix.ratatouille.customView.MyTextViewBold;
import com.lannolix.ratatouille.customView.MyTextViewMedium;

import app.api.RecipeApiProvider;
import app.network.response.VersionInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashUpdateCallback implements Callback<List<VersionInfo>> {
    public final SplashActivity activity;

    public SplashUpdateCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<VersionInfo>> call, Response<List<VersionInfo>> response) {
        if (response.body() != null && response.body().size() > 0) {
            Log.d("QQQ", "get update version success");
            VersionInfo serverVersion = response.body().get(0);
            Log.d("QQQ", "Server version: " + serverVersion.versionCode + " - App version: " +
                    15);
            // For example, a server versionCode of 16 opens the dialog, while 15 or lower routes
            // on at once.
            if (serverVersion.versionCode > 15) {
                // The loading image is hidden before the dialog is built, so it does not sit
                // behind it.
                activity.loadingImage.setVisibility(View.GONE);
                Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_dialog_alert_custom);
                // This makes the dialog span the full screen width, with its height wrapping the
                // content.
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Outside taps cannot close the dialog, but the back key is not blocked because
                // setCancelable is never called.
                dialog.setCanceledOnTouchOutside(false);
                MyTextViewBold titleDialog = dialog.findViewById(R.id.txtTitleDialog);
                MyTextViewMedium messageDialog = dialog.findViewById(R.id.txtMessageDialog);
                MyTextViewMedium yesButton = dialog.findViewById(R.id.txtConfirmRightDialog);
                titleDialog.setText(activity.getResources().getString(R.string.new_version));
                messageDialog.setText(activity.getResources().getString(R.string.update_new_version));
                yesButton.setText(activity.getResources().getString(R.string.update));
                // The update tap dismisses the dialog and opens the store app's page for this
                // package. If no app handles the market scheme, it opens the web store page
                // instead. It then finishes the splash so startup does not go on.
                yesButton.setOnClickListener(v -> {
                    dialog.dismiss();
                    String packageName = activity.getPackageName();
                    try {
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                        activity.startActivity(marketIntent);
                    } catch (android.content.ActivityNotFoundException anfe) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "https://play.google.com/store/apps/details?id=" + packageName)));
                    }
                    activity.finish();
                });
                // The dialog appears only when the splash is still alive and the app counts as in
                // the foreground. Otherwise nothing is shown and the splash does not route on.
                if (!activity.isFinishing()) {
                    ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
                    boolean inForeground = false;
                    List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
                    // Only the first entry of the running process list is checked. Foreground
                    // status here therefore requires this process to be listed first, with
                    // foreground importance.
                    if (processes.get(0).processName.equalsIgnoreCase(activity.getPackageName()) &&
                            processes.get(0).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        inForeground = true;
                    }
                    if (inForeground) dialog.show();
                }
            } else SplashActivity.routeFromSplash(activity);
        } else {
            // A null or empty body, as with an HTTP error, is treated as no update. The loader is
            // hidden, the default error is shown, and startup routes on.
            Log.d("QQQ", "get update version error: " + response.code());
            activity.loadingImage.setVisibility(View.GONE);
            RecipeApiProvider.showDefaultError(activity.getApplicationContext());
            SplashActivity.routeFromSplash(activity);
        }
    }

    @Override
    public void onFailure(Call<List<VersionInfo>> call, Throwable t) {
        // A transport or parsing failure takes the same path, showing the throwable's error before
        // routing on.
        Log.d("QQQ", "getUserInfo failed: " + t.getMessage());
        activity.loadingImage.setVisibility(View.GONE);
        RecipeApiProvider.showError(activity.getApplicationContext(), t);
        SplashActivity.routeFromSplash(activity);
    }
}
