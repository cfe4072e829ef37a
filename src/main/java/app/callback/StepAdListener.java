/*
 * Reacts to ad events on the step-by-step screen. A failed load hides the activity's ad view and
 * logs the response info. A close or a successful load is only logged.
 */
package app.callback;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.lannolix.ratatouille.activity.RecipesStepByStepModeActivity;

public class StepAdListener extends AdListener {
    public final RecipesStepByStepModeActivity activity;

    public StepAdListener(RecipesStepByStepModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        // GONE removes the ad view from layout, so the step content can use its space.
        activity.adView.setVisibility(View.GONE);
        // String.valueOf turns a null response info into the text "null" instead of throwing.
        Log.d("QQQ",
                "Load ads step by step => "
                        + "onAdFailedToLoad:\n "
                        + String.valueOf(adError.getResponseInfo()));
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        Log.d("QQQ", "Load ads Step by step => onAdClosed");
    }

    @Override
    public void onAdLoaded() {
        Log.d("QQQ", "Load ads Step by step => onAdLoaded");
        super.onAdLoaded();
    }
}
