package app.callback;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.lannolix.ratatouille.activity.MainActivity;

public class AdFullScreenCallback extends FullScreenContentCallback {
    public final MainActivity owner;

    public AdFullScreenCallback(MainActivity owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        Log.d("TAG_ADS", "The ad was dismissed.");
        // State is reset before the pending item resumes with its saved recipe and recipe id.
        MainActivity.reloadInterstitial(owner);
        owner.openDetailActivity(owner.pendingRecipe,
                owner.pendingRecipeDetail, owner.pendingRecipeId);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        if (owner.unlockDialog != null && owner.unlockDialog.isShowing())
            owner.unlockDialog.dismiss();

        owner.openDetailActivity(owner.pendingRecipe,
                owner.pendingRecipeDetail, owner.pendingRecipeId);
        Log.d("TAG_ADS", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        owner.interstitialAd = null;

        if (owner.unlockDialog != null && owner.unlockDialog.isShowing())
            owner.unlockDialog.dismiss();

        Log.d("TAG_ADS", "The ad was shown.");
    }
}
