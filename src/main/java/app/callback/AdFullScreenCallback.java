package app.callback;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.lannolix.ratatouille.activity.MainActivity;
import com.lannolix.ratatouille.activity.MainActivity$a;

public class AdFullScreenCallback extends FullScreenContentCallback {
    public final MainActivity$a owner;

    public AdFullScreenCallback(MainActivity$a owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        Log.d("TAG_ADS", "The ad was dismissed.");
        // State is reset before the pending item resumes with its saved id, name and position.
        MainActivity.resetAdState(owner.this$0);
        owner.this$0.resumePending(owner.this$0.pendingId,
                owner.this$0.pendingName, owner.this$0.pendingPosition);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        if (owner.this$0.unlockDialog.isShowing())
            owner.this$0.unlockDialog.dismiss();

        owner.this$0.resumePending(owner.this$0.pendingId,
                owner.this$0.pendingName, owner.this$0.pendingPosition);
        Log.d("TAG_ADS", "The ad failed to show.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        owner.this$0.interstitialAd = null;

        if (owner.this$0.unlockDialog.isShowing())
            owner.this$0.unlockDialog.dismiss();

        Log.d("TAG_ADS", "The ad was shown.");
    }
}
