/*
 * Callbacks for the host fragment's banner ad: a successful load is only logged, while a failed
 * load hides the host's ad view so no empty slot stays on screen, then logs the error message.
 */
package app.profile;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class BannerAdListener extends AdListener {
    public final RecipesDetailFragment host;

    public BannerAdListener(RecipesDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Log.d("QQQ", "Load ads banner detail success");
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        host.adView.setVisibility(View.GONE);
        Log.d("QQQ", "Load ads banner detail ERROR: " + loadAdError.getMessage());
    }
}
