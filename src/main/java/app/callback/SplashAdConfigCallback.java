package app.callback;

import android.util.Log;

import com.lannolix.ratatouille.activity.SplashActivity;

import app.info.AppConfig;
import app.network.response.AdConfig;

import java.util.List;

import l.c0;
import l.d_2;
import l.f_2;

public class SplashAdConfigCallback implements f_2<List<AdConfig>> {
    public final SplashActivity activity;

    public SplashAdConfigCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(d_2<List<AdConfig>> call, c0<List<AdConfig>> response) {
        // Needs at least three entries. Only indexes 1 and 2 are read, and index 0 is ignored.
        // Otherwise, or on failure, the AppConfig values stay as they were.
        if (response.b != null && response.b.size() > 2
                && response.b.get(1) != null && response.b.get(2) != null) {
            AppConfig.adConfigFirst = response.b.get(1).showAds;
            AppConfig.adConfigSecond = response.b.get(2).showAds;
            Log.d("QQQ", "Ad config: " + AppConfig.adConfigFirst);
        }
        Log.d("QQQ", "Get Ad config response:\n" + response.toString());
    }

    @Override
    public void b(d_2<List<AdConfig>> call, Throwable t) {
        Log.d("QQQ", "Get Ad config failed: " + t.getMessage());
    }
}
