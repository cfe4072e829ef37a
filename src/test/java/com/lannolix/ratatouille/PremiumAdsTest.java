/*
 * Checks how the premium state decides the ads: the banners on Home, Detail, step mode and
 * Category, the unlock dialog before the first recipe, the interstitial before the next, and the
 * Go Premium row and screen. Each test starts as a returning guest through startApp and builds
 * every later screen with open from the intent that was asked for. Purchases and product details
 * are set on BillingClient before the app starts; one test checks that a purchase found by Go
 * Premium hides all ads even after a sign-out, and another that banners which fail to load hide
 * themselves.
 */
package com.lannolix.ratatouille;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.ads.MobileAds;
import com.lannolix.ratatouille.activity.DetailActivity;
import com.lannolix.ratatouille.activity.GoPremiumActivity;
import com.lannolix.ratatouille.activity.LoginActivity;
import com.lannolix.ratatouille.activity.MainActivity;
import com.lannolix.ratatouille.activity.RecipesStepByStepModeActivity;
import com.lannolix.ratatouille.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.profile.ProfileFragment;

/** Go Premium and the premium flag, banners and the interstitial. */
public class PremiumAdsTest extends AppTest {

    /** A returning guest opens the app: Splash reads the server's ad config and goes on to Main. */
    private static MainActivity startApp() {
        // Mode 0 is MODE_PRIVATE; apply() updates the in-memory preferences at once, so the splash
        // launched next reads both flags.
        context().getSharedPreferences("share_pref_cache", 0).edit()
                .putBoolean("share_pref_first_open", false).putBoolean("share_pref_guest", true).apply();
        launch(SplashActivity.class);
        // open fails unless the splash's intent targets MainActivity.
        return open(MainActivity.class, awaitStarted());
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checks that the intent targets the expected class before building it, since Robolectric
        // would otherwise build from any intent.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Taps the first slide of Home's banner strip (Sunrise Oat Bowl). */
    private static void tapBanner(MainActivity main) {
        main.findViewById(R.id.imageSliderHome).findViewById(R.id.imgPhotoSlideshow).performClick();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).isShown();
    }

    /** The Category screen's banner, which it adds to its frame. */
    private static View categoryBanner(MainActivity main) {
        // findViewById returns the first See all button, so this opens the first category.
        main.findViewById(R.id.btnSeeAllCateItem).performClick();
        settle();
        // The Category screen adds its banner to the frame at runtime, so the result is null when
        // no banner was added, as for a premium user.
        return ((ViewGroup) main.findViewById(R.id.frameContentAdViewCategory)).getChildAt(0);
    }

    @Test
    public void unpaidSeesTheAdsTheUnlockDialogAndThePremiumRow() {
        MainActivity main = startApp();
        assertTrue(shown(main, R.id.adViewHome));
        assertTrue(shown(main, R.id.ln_go_premium));
        // the first recipe asks to unlock; "Remove ads" opens Go Premium, which finds nothing bought and no prices
        tapBanner(main);
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertTrue(unlock.isShowing());
        unlock.findViewById(R.id.ln_RemoveAds).performClick();
        GoPremiumActivity premium = open(GoPremiumActivity.class, awaitStarted());
        // No product details were set, so no price is shown and buying stays disabled.
        assertEquals("Price unavailable", ((TextView) premium.findViewById(R.id.txtMonthlyPrice)).getText().toString());
        assertFalse(premium.findViewById(R.id.btnBuyYearly).isEnabled());
        // the next recipe: the interstitial first, then the recipe, whose screen has its banner
        tapBanner(main);
        // Nothing is started right after the second tap because the interstitial comes first; the
        // recipe intent arrives afterwards.
        assertNull(nextStarted());
        Intent recipe = awaitStarted();
        assertEquals(1, recipe.getIntExtra("recipes_id", 0));
        DetailActivity detail = open(DetailActivity.class, recipe);
        // Detail, step mode and Category each show their own banner for an unpaid user.
        assertTrue(shown(detail, R.id.adViewDetail));
        detail.findViewById(R.id.btnStepByStepMode).performClick();
        Activity steps = open(RecipesStepByStepModeActivity.class, awaitStarted());
        assertTrue(shown(steps, R.id.adViewStep));
        assertTrue(categoryBanner(main).isShown());
    }

    @Test
    public void aSubscriptionGoPremiumFindsHidesThemAndOutlivesASignOut() throws Exception {
        // A yearly purchase and two subscription products with prices are in place before the app
        // starts.
        BillingClient.setTestPurchases(List.of(new Purchase("{\"productId\":\"yearly_sub\"}", "")));
        BillingClient.setTestSkuDetails(List.of(
                new SkuDetails("{\"productId\":\"monthly_sub\",\"type\":\"subs\",\"price\":\"€2.99\",\"title\":\"Monthly\"}"),
                new SkuDetails("{\"productId\":\"yearly_sub\",\"type\":\"subs\",\"price\":\"€19.99\",\"title\":\"Yearly\"}")));
        MainActivity main = startApp();
        main.findViewById(R.id.ln_go_premium).performClick();
        GoPremiumActivity premium = open(GoPremiumActivity.class, awaitStarted());
        List<String> texts = visibleTexts(premium.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("€2.99") && texts.contains("€19.99"));
        // With product details present, both prices are shown and the monthly buy button is
        // enabled.
        assertTrue(premium.findViewById(R.id.btnBuyMonthly).isEnabled());
        // a sign-out's wipe, then the app opened again: no ads, no row, and a recipe opens at once
        ((ProfileFragment) main.pagerAdapter.fragments.get(2)).clearSession();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        main = startApp();
        assertFalse(shown(main, R.id.adViewHome));
        assertFalse(shown(main, R.id.ln_go_premium));
        tapBanner(main);
        // A premium user gets no unlock dialog, and the recipe intent is there right after the
        // tap, with no interstitial in between.
        assertNull(ShadowDialog.getLatestDialog());
        DetailActivity detail = open(DetailActivity.class, nextStarted());
        assertFalse(shown(detail, R.id.adViewDetail));
        // For premium the Category banner is never added, unlike a failed load, which adds it
        // hidden.
        assertNull(categoryBanner(main));
    }

    @Test
    public void bannersThatFailToLoadHide() {
        // Every banner load fails; each screen's banner must end up hidden rather than left as an
        // empty slot.
        MobileAds.setTestLoadsFail(true);
        MainActivity main = startApp();
        assertFalse(shown(main, R.id.adViewHome));
        assertFalse(categoryBanner(main).isShown());
        // The detail is opened directly for recipe 3, without going through Home.
        DetailActivity detail = open(DetailActivity.class, new Intent(context(), DetailActivity.class).putExtra("recipes_id", 3));
        assertFalse(shown(detail, R.id.adViewDetail));
        detail.findViewById(R.id.btnStepByStepMode).performClick();
        Activity steps = open(RecipesStepByStepModeActivity.class, awaitStarted());
        assertFalse(shown(steps, R.id.adViewStep));
    }
}
