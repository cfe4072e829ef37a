/*
 * Shows a loading animation while the app starts, then decides which screen to open next. onCreate
 * first checks the network. If it is up, it fires the ad-config and version requests, each with a
 * callback that holds this activity. It also turns on FCM auto-init and logs the FCM token. The
 * static routeFromSplash picks the destination from shared preferences and the stored access
 * token. startCountdown performs the delayed switch to the next screen, and the static
 * delayedNavigate forwards to it.
 */
package com.lannolix.ratatouille.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;
import com.lannolix.ratatouille.R;

import app.info.AppConfig;
import app.api.RecipeApiProvider;
import app.callback.SplashAdConfigCallback;
import app.callback.SplashUpdateCallback;
import app.callback.SplashUserInfoCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import androidx.appcompat.app.AppCompatActivity;
import com.bumptech.glide.Glide;

public class SplashActivity extends AppCompatActivity {
    public ImageView loadingImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // Lets the content draw behind the system bars, while LAYOUT_STABLE keeps the insets the
        // same as bars show or hide.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        setContentView(R.layout.activity_splash);

        loadingImage = findViewById(R.id.imgLoading);

        Glide.with(this).load(R.drawable.ic_loading).into(loadingImage);

        // With no network it shows a toast and returns early, so no requests or FCM setup run and
        // nothing here leaves the splash screen.
        if (!RecipeApiProvider.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(this, getString(R.string.error_message_network), Toast.LENGTH_LONG).show();
            return;
        }

        // Get config info
        RecipeApiProvider.getService(getApplicationContext()).getAdsConfig().enqueue(new SplashAdConfigCallback(SplashActivity.this));

        // Get Update info
        RecipeApiProvider.getService(getApplicationContext()).getVersion().enqueue(new SplashUpdateCallback(SplashActivity.this));

        // Enable FCM auto-init; the "auto_init" flag is stored in preferences, so it survives a restart.
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);

        Task<String> tokenTask = FirebaseMessaging.getInstance().getToken();

        // Runs on the main thread (registered at the end of onCreate). On failure it logs the
        // exception and stops. On success the token is only logged, not stored.
        OnCompleteListener<String> tokenListener = task -> {
            if (!task.isSuccessful()) {
                Log.w("QQQ1", "Fetching FCM registration token failed", task.getException());
                return;
            }

            // Get new FCM registration token
            String token = task.getResult();
            Log.d("QQQ1", "Firebase FCM token: " + token);
        };
        tokenTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, tokenListener);
    }

    /**
     * The first-open check comes before any token check. The key defaults to true, so a missing
     * key counts as a first open and leads to IntroActivity. Nothing in this method writes that
     * key.
     */
    public static void routeFromSplash(SplashActivity activity) {
        SharedPreferences settings = activity.getSharedPreferences("share_pref_cache", Context.MODE_PRIVATE);

        boolean isFirstOpen = settings.getBoolean("share_pref_first_open", true);
        if (isFirstOpen) {
            activity.startActivity(new Intent(activity, IntroActivity.class));
            activity.finish();
            return;
        }
        String accessToken = RecipeApiProvider.getToken(activity);
        // Reads the same "share_pref_cache" file again. The guest flag defaults to false when
        // absent.
        SharedPreferences guestSharePrefs = activity.getSharedPreferences("share_pref_cache", Context.MODE_PRIVATE);
        boolean isGuest = guestSharePrefs.getBoolean("share_pref_guest", false);

        // A non-empty token wins over the guest flag: user info is requested and the next screen
        // is left to SplashUserInfoCallback, with no countdown started here.
        if (!TextUtils.isEmpty(accessToken)) {
            RecipeApiProvider.getService(activity).getMe().enqueue(new SplashUserInfoCallback(activity));
            return;
        } else if (isGuest) {
            // Guest mode sets the shared AppConfig flags, then opens MainActivity after 1000 ms.
            AppConfig.isLoggedIn = false;
            AppConfig.guestMode = true;

            activity.startCountdown(1000, false);
            return;

        }

        // With no token and no guest flag, LoginActivity opens after 1000 ms.
        activity.startCountdown(1000, true);
    }

    /**
     * openLogin true opens LoginActivity and false opens MainActivity. Ticks every 500 ms do
     * nothing, so with 1000 ms only onFinish acts, after one second.
     */
    public final void startCountdown(long timeoutMillis, boolean openLogin) {
        // Built on the main thread, so onFinish runs there and can touch loadingImage. finish()
        // removes the splash from the back stack.
        new CountDownTimer(timeoutMillis, 500) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                loadingImage.setVisibility(View.GONE);
                startActivity(new Intent(getApplicationContext(), openLogin ? LoginActivity.class : MainActivity.class));
                finish();
            }
        }.start();
    }

    /**
     * Only forwards to startCountdown with the same arguments.
     */
    public static void delayedNavigate(SplashActivity activity, long delay, boolean openLogin) {
        activity.startCountdown(delay, openLogin);
    }

}
