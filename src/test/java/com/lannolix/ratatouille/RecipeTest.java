/*
 * Checks the recipe screens against the server: what DetailActivity shows for a recipe and user,
 * like and unlike, signing in from the like button, load errors, step-by-step mode and the info
 * pages. detail(id) launches the detail as MainActivity would and waits for the answer; liked
 * reads the user's likes back from the server, so a like is proved on the server as well as on the
 * heart icon. ingredientsDrawer opens the drawer frame by frame, and delivered passes an intent
 * through a Parcel so the step screen receives only what survives that round trip.
 */
package com.lannolix.ratatouille;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.lannolix.ratatouille.activity.DetailActivity;
import com.lannolix.ratatouille.activity.RecipesStepByStepModeActivity;
import com.lannolix.ratatouille.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import app.api.RecipeApiProvider;
import app.info.AppConfig;
import app.info.InfoPage;
import app.network.RecipeApi;

/** Recipe detail, like / unlike, step-by-step mode, info pages. */
public class RecipeTest extends AppTest {

    private static RecipeApi api() {
        return RecipeApiProvider.getService(context());
    }

    /** The ids of the user's liked recipes on the server. */
    private static List<Integer> liked(int userId) throws Exception {
        // Maps the server's liked recipes to their ids, in the order the server returns them.
        return api().getLikedRecipes(userId).execute().body().stream().map(r -> r.id).collect(Collectors.toList());
    }

    /** Opens the detail as MainActivity does and lets the server answer. */
    private static DetailActivity detail(int id) {
        Intent intent = new Intent(context(), DetailActivity.class);
        intent.putExtra("recipes_id", id);
        // launch comes from AppTest; settle then waits for the recipe answer before the caller
        // asserts.
        DetailActivity activity = launch(DetailActivity.class, intent);
        settle();
        return activity;
    }

    private static String texts(Activity activity) {
        // Joins the visible texts with newlines, so a check such as Protein followed by 38 g
        // proves that two views appear next to each other.
        return String.join("\n", visibleTexts(activity.getWindow().getDecorView()));
    }

    private static int heart(Activity activity) {
        // The drawable's resource id tells the filled heart apart from the empty one.
        return shadowOf(((ImageView) activity.findViewById(R.id.imgLike)).getDrawable()).getCreatedFromResId();
    }

    /** Taps a view and lets the server answer. */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /** Opens the ingredients drawer as the user does and returns the screen's texts. */
    private static String ingredientsDrawer(Activity activity) {
        activity.findViewById(R.id.btnIngredients).performClick();
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        // Forty 16 ms frames give about 640 ms of drawer movement before the drawer is asserted
        // open.
        for (int frame = 0; frame < 40; frame++) {
            // a device's frames: each draw moves the sliding drawer on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // computeScroll advances the drawer's slide by one step, as a drawn frame would on a
            // device.
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.END));
        return texts(activity);
    }

    /** An Intent as the started activity gets it: through a Parcel, as across processes. */
    private static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds to the start so the intent is read from the first byte written.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // recycle hands the Parcel back to the pool after the copy has been read.
        parcel.recycle();
        return copy;
    }

    @Test
    public void detailShowsTheServersRecipeByUser() throws Exception {
        // The user likes recipe 5 before it opens, so the detail, loaded for that user, must show
        // the filled heart.
        int mira = signIn("Mira Holt", "mira@example.com").data.user.id;
        api().updateLikeRecipes(5, mira, true).execute();
        DetailActivity activity = detail(5);
        String shown = texts(activity);
        for (String text : new String[]{"Lemon Garlic Chicken", "Rosa Quill - Food writer", "Ready in 25 min",
                "Brown the chicken skin side down. ▶", "Finish in the oven for fifteen minutes. ▶",
                "Tomas Reyes\nLime works instead of lemon."}) {
            assertTrue(shown, shown.contains(text));
        }
        assertFalse(shown, shown.contains("Let it rest"));
        // A recipe with an image shows the thumbnail and hides the video frame.
        assertTrue(activity.findViewById(R.id.imgRecipesDetailThumbnail).isShown());
        assertFalse(activity.findViewById(R.id.frameContentVideoDetail).isShown());
        assertEquals(R.drawable.ic_heart_green_fill, heart(activity));

        TextView toggle = activity.findViewById(R.id.viewNutrition);
        // The toggle reads Show or Hide and adds or removes the nutrition rows.
        tap(activity, R.id.viewNutrition);
        assertEquals("Hide", toggle.getText().toString());
        assertTrue(texts(activity).contains("Protein\n38 g"));
        tap(activity, R.id.viewNutrition);
        assertEquals("Show", toggle.getText().toString());
        assertFalse(texts(activity).contains("38 g"));

        shown = ingredientsDrawer(activity);
        // The drawer lists the servings line and then each ingredient in order.
        assertTrue(shown, shown.contains("For 2 servings\nChicken thighs\nGarlic cloves\nLemon\nThyme\ng"));
    }

    @Test
    public void videoRecipeOneServingAndNoTips() {
        // Recipe 1 has a video: for a guest the heart is empty, and the player is loaded with HTML
        // that embeds the video and loops it.
        DetailActivity activity = detail(1);
        assertEquals(R.drawable.ic_heart_green_empty, heart(activity));
        assertFalse(activity.findViewById(R.id.imgRecipesDetailThumbnail).isShown());
        assertTrue(activity.findViewById(R.id.imgPlayVideoDetail).isShown());
        WebView player = activity.findViewById(R.id.webViewRecipesDetailVideo);
        assertTrue(shadowOf(player).getLastLoadData().data
                .contains("src=\"https://www.youtube.com/embed/sunriseoat01?playlist=sunriseoat01&loop=1\""));
        // Play hides both the play button and the video thumbnail.
        tap(activity, R.id.imgPlayVideoDetail);
        assertFalse(activity.findViewById(R.id.imgPlayVideoDetail).isShown());
        assertFalse(activity.findViewById(R.id.imgThumbnailVideoDetail).isShown());
        // One serving uses the singular word.
        assertTrue(ingredientsDrawer(activity).contains("For 1 serving\n"));

        activity = detail(2);
        assertTrue(texts(activity).contains("Herb Scramble Toast"));
        // Recipe 2 has no tip, so the tip block is hidden.
        assertFalse(activity.findViewById(R.id.rl_top_tip).isShown());
    }

    @Test
    public void errorsToastAndFinish() {
        // An unknown id shows the server's message and closes the screen.
        assertTrue(detail(99).isFinishing());
        assertEquals("Recipe not found", ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the network error message is shown and the screen closes.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertTrue(detail(5).isFinishing());
        assertEquals(context().getString(R.string.error_message_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void likeAndUnlikeChangeTheServerAndTheHeart() throws Exception {
        int mira = signIn("Mira Holt", "mira@example.com").data.user.id;
        DetailActivity activity = detail(3);
        // Each tap flips the like on the server and the heart; the first tap also sets haveLike on
        // the first stored detail.
        tap(activity, R.id.imgLike);
        assertEquals(List.of(3), liked(mira));
        assertEquals(R.drawable.ic_heart_green_fill, heart(activity));
        assertTrue(AppConfig.recipesDetailList.get(0).haveLike);
        tap(activity, R.id.imgLike);
        assertEquals(List.of(), liked(mira));
        assertEquals(R.drawable.ic_heart_green_empty, heart(activity));
    }

    @Test
    public void guestSignsInWithGoogleFromTheDetailAndTheLikeReloads() throws Exception {
        // User 1 already likes recipe 5, but a guest sees it empty; the like tap opens the login
        // dialog instead.
        api().updateLikeRecipes(5, 1, true).execute();
        DetailActivity activity = detail(5);
        assertEquals(R.drawable.ic_heart_green_empty, heart(activity));
        tap(activity, R.id.imgLike);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLoginGoogle).performClick();
        ShadowActivity.IntentForResult signInIntent = shadowOf(activity).getNextStartedActivityForResult();
        // The Google button starts sign-in for a result with request code 11111.
        assertEquals(11111, signInIntent.requestCode);
        shadowOf(activity).receiveResult(signInIntent.intent, Activity.RESULT_OK,
                GoogleSignIn.resultIntent("Mira Holt", "mira@example.com", "google-id-token"));
        settle();
        // Signing in as user 1 reloads the detail for that user, so the heart fills from the
        // earlier like, and the server list still holds only 5, so the tap did not toggle it.
        assertTrue(AppConfig.isLoggedIn);
        assertEquals(1, AppConfig.currentUser.id);
        assertEquals(R.drawable.ic_heart_green_fill, heart(activity));
        assertTrue(texts(activity).contains("Lemon Garlic Chicken"));
        assertEquals(List.of(5), liked(1));
    }

    @Test
    public void guestSignsInWithFacebookFromTheDetail() throws Exception {
        // As above, but user 2 signs in through the Facebook result.
        api().updateLikeRecipes(5, 2, true).execute();
        DetailActivity activity = detail(5);
        tap(activity, R.id.imgLike);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLoginFacebook).performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginManager.REQUEST_CODE, login.requestCode);
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK,
                LoginManager.resultIntent("fb-token", "fb-7", "Tomas Reyes", "tomas@example.com"));
        settle();
        assertTrue(AppConfig.isLoggedIn);
        assertEquals(2, AppConfig.currentUser.id);
        assertEquals(R.drawable.ic_heart_green_fill, heart(activity));
    }

    @Test
    public void guestWhoClosesTheLoginDialogGetsTheNextDetailWhole() {
        DetailActivity activity = detail(5);
        tap(activity, R.id.imgLike);
        // Maybe later closes the login dialog; the next detail must still load every text.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnMaybeLater).performClick();
        activity.finish();
        String shown = texts(detail(7));
        assertTrue(shown, shown.contains("Chocolate Mug Cake"));
    }

    @Test
    public void stepModeOpensAtTheTappedStepAndFollowsThePager() {
        DetailActivity detail = detail(5);
        ViewGroup steps = detail.findViewById(R.id.recyclerViewPreparation);
        // Tapping the second step opens step mode at that step.
        steps.getChildAt(1).findViewById(R.id.ln_preparation_item).performClick();
        Intent started = shadowOf(detail).getNextStartedActivity();
        // The intent is passed through a Parcel first, so the step data must survive the same
        // copying a real launch does.
        RecipesStepByStepModeActivity activity = launch(RecipesStepByStepModeActivity.class, delivered(started));
        settle();
        TextView current = activity.findViewById(R.id.txtCurrentStep);
        SeekBar progress = activity.findViewById(R.id.sbStepProgress);
        // Position 1 shows as step 2 of 3, and the seek bar holds the step number, so its progress
        // is 2 with a maximum of 3.
        assertEquals("Step 2 of 3", current.getText().toString());
        assertEquals(2, progress.getProgress());
        assertEquals(3, progress.getMax());
        assertTrue(texts(activity).contains("Add garlic, lemon juice and thyme."));

        ((ViewPager) activity.findViewById(R.id.viewPagerStep)).setCurrentItem(2);
        settle();
        assertEquals("Step 3 of 3", current.getText().toString());
        assertEquals(3, progress.getProgress());
        assertTrue(texts(activity).contains("Finish in the oven for fifteen minutes."));

        // Step mode has its own ingredients drawer with the same list as the detail.
        String shown = ingredientsDrawer(activity);
        assertTrue(shown, shown.contains("For 2 servings\nChicken thighs\nGarlic cloves\nLemon\nThyme\ng"));
    }

    @Test
    public void stepModeWithoutItsListsOpensWithNoSteps() {
        Bundle data = new Bundle();
        // Only a position and no step lists: the pager must open empty instead of failing.
        data.putInt("preparation_position", 0);
        RecipesStepByStepModeActivity activity = launch(RecipesStepByStepModeActivity.class,
                new Intent(context(), RecipesStepByStepModeActivity.class).putExtra("preparation_data", data));
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewPagerStep)).getAdapter().getCount());
    }

    @Test
    public void infoPagesLoadTheirPage() {
        // Rows follow InfoPage.values() order, since each one is picked by ordinal; each page must
        // show its title and load its address.
        String[][] pages = {{"About", "https://cooking-site.example/about-us"},
                {"Help", "https://cooking-site.example/help"}, {"Privacy policy", "https://cooking-site.example/policy"}};
        for (InfoPage page : InfoPage.values()) {
            Intent intent = new Intent(context(), WebViewActivity.class).putExtra("web_view_type", page);
            WebViewActivity activity = launch(WebViewActivity.class, intent);
            assertEquals(pages[page.ordinal()][0], ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString());
            assertEquals(pages[page.ordinal()][1], shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        }
        // Without a page type the activity finishes.
        assertTrue(launch(WebViewActivity.class).isFinishing());
    }
}
