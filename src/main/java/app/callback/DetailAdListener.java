/*
 * Reacts to banner ad load results on the detail screen. A failure hides the activity's ad view,
 * and a success is only logged.
 */
package app.callback;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.lannolix.ratatouille.activity.DetailActivity;

public class DetailAdListener extends AdListener {
    public final DetailActivity activity;

    public DetailAdListener(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        // GONE drops the banner from layout entirely, so an ad that never arrives leaves no empty
        // gap.
        activity.adView.setVisibility(View.GONE);
        Log.d("QQQ", "Load ads banner detail ERROR: " + adError.getMessage());
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Log.d("QQQ", "Load ads banner detail success");
    }
}
