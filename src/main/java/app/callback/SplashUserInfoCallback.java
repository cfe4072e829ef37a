/*
 * Fetches the current user during splash. A reply that carries a body, data and user stores that
 * user in AppConfig and marks the session logged in. Every outcome then navigates through
 * delayedNavigate after one second, flagged as failed unless the user was stored.
 */
package app.callback;

import android.util.Log;

import com.lannolix.ratatouille.activity.SplashActivity;

import app.info.AppConfig;
import app.api.RecipeApiProvider;
import app.network.response.LoginResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashUserInfoCallback implements Callback<LoginResponse> {
    public final SplashActivity activity;

    public SplashUserInfoCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
        // This starts as failed, so any reply missing part of the body, data and user chain leaves
        // it true. An HTTP error with a null body is one such case.
        boolean failed = true;
        if (response.body() != null &&
                response.body().data != null && response.body().data.user != null) {
            AppConfig.currentUser = response.body().data.user;
            AppConfig.isLoggedIn = true;
            failed = false;
            Log.d("QQQ", "getUserInfo success");
        } else Log.d("QQQ", "Code: " + response.code());
        // Navigates after 1000 ms on both paths; failed tells the next step which one happened. A
        // failed request goes on as an error too.
        SplashActivity.delayedNavigate(activity, 1000L, failed);
    }

    @Override
    public void onFailure(Call<LoginResponse> call, Throwable t) {
        // A transport failure shows its error and still navigates after the same 1000 ms, flagged
        // as failed.
        Log.d("QQQ", "getUserInfo failed: " + t.getMessage());
        RecipeApiProvider.showError(activity.getApplicationContext(), t);
        SplashActivity.delayedNavigate(activity, 1000L, true);
    }
}
