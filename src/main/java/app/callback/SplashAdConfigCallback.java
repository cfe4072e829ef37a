/*
 * Reads the ad configuration list during splash and copies two flags into the global AppConfig. A
 * short list, null entries or a failed call change nothing, so the existing values stay. No
 * navigation happens here.
 */
package app.callback;

import android.util.Log;

import com.lannolix.ratatouille.activity.SplashActivity;

import app.info.AppConfig;
import app.network.response.AdConfig;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashAdConfigCallback implements Callback<List<AdConfig>> {
    public final SplashActivity activity;

    public SplashAdConfigCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<AdConfig>> call, Response<List<AdConfig>> response) {
        // Index 2 is read, so size() must exceed 2; entry 0 is never used. With three entries,
        // showAds comes from entry 1 and adsEnabled from entry 2.
        if (response.body() != null && response.body().size() > 2
                && response.body().get(1) != null && response.body().get(2) != null) {
            AppConfig.showAds = response.body().get(1).showAds;
            AppConfig.adsEnabled = response.body().get(2).showAds;
            Log.d("QQQ", "Ad config: " + AppConfig.showAds);
        }
        Log.d("QQQ", "Get Ad config response:\n" + response.toString());
    }

    @Override
    public void onFailure(Call<List<AdConfig>> call, Throwable t) {
        Log.d("QQQ", "Get Ad config failed: " + t.getMessage());
    }
}
