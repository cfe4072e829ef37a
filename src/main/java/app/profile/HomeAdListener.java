/*
 * Banner ad listener for HomeFragment: it shows the fragment's ad view when an ad loads and hides
 * it after a failed load, logging the error's domain, code, message and response info.
 */
package app.profile;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;

public class HomeAdListener extends AdListener {

    public final HomeFragment homeFragment;

    public HomeAdListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        // GONE keeps the empty banner from taking space in the home layout.
        homeFragment.adView.setVisibility(View.GONE);

        Log.d("QQQ", "Load ads banner home ERROR: " + adError.getMessage());
        String errorDomain = adError.getDomain();
        int errorCode = adError.getCode();
        String errorMessage = adError.getMessage();
        ResponseInfo errorResponseInfo = adError.getResponseInfo();
        Log.d("QQQ", "Error domain: " + errorDomain);
        Log.d("QQQ", "Error code: " + errorCode);
        Log.d("QQQ", "Error message: " + errorMessage);
        Log.d("QQQ", "Error ResponseInfo: " + errorResponseInfo);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // Visibility follows the latest load result, so a later success undoes a hide from an
        // earlier failure.
        homeFragment.adView.setVisibility(View.VISIBLE);
        Log.d("QQQ", "Load ads banner home success");
    }
}
