/*
 * Listens to a banner ad's load result for a CategoryFragment. It shows owner.adView when an ad
 * arrives and hides it when loading fails, logging each outcome.
 */
package app.profile;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

public class AdBannerListener extends AdListener {

    public final CategoryFragment owner;

    public AdBannerListener(CategoryFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // GONE rather than INVISIBLE, so the failed banner takes no layout space.
        owner.adView.setVisibility(View.GONE);
        Log.d("QQQ", "Load ads banner category ERROR: " + loadAdError.getResponseInfo());
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        owner.adView.setVisibility(View.VISIBLE);
        Log.d("QQQ", "Load ads banner category success");
    }
}
