package app.callback;

import android.util.Log;

import com.lannolix.ratatouille.activity.SplashActivity;

import app.info.AppConfig;
import app.api.RecipeApiProvider;
import app.network.response.LoginResponse;

import l.c0;
import l.d_2;
import l.f_2;

public class SplashUserInfoCallback implements f_2<LoginResponse> {
    public final SplashActivity activity;

    public SplashUserInfoCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d_2<LoginResponse> call, c0<LoginResponse> response) {
        boolean err = true;
        // The user is stored only when body, data and user are all present; any missing level
        // counts as an error.
        if (response.b != null &&
                response.b.data != null && response.b.data.user != null) {
            AppConfig.user = response.b.data.user;
            err = false;
            Log.d("QQQ", "getUserInfo success");
        } else Log.d("QQQ", "Code: " + response.a.i_3);
        // Navigates after 1000 ms on both paths; err tells the next step which one happened.
        SplashActivity.delayedNavigate(activity, 1000L, err);
    }

    @Override
    public void b(d_2<LoginResponse> call, Throwable t) {
        Log.d("QQQ", "getUserInfo failed: " + t.getMessage());
        RecipeApiProvider.showError(activity.getApplicationContext(), t);
    }
}
