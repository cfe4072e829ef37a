/*
 * Robolectric tests that drive MainActivity as a user would, against the in-process recipe server
 * that AppTest starts fresh for each test, along with reset AppConfig statics. Each test reaches
 * the main screen through startMain, which goes through the splash. Taps go through tab, which
 * settles after each switch, and tapRow, which lays a list out so its rows exist. Results are read
 * from visible texts, the next started intent, the latest dialog or toast, AppConfig and the
 * server's own answers. Sign-in happens either before startMain through signIn, or inside a test
 * by feeding a sign-in result back to the activity.
 */
package com.lannolix.ratatouille;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.lannolix.ratatouille.activity.DetailActivity;
import com.lannolix.ratatouille.activity.GoPremiumActivity;
import com.lannolix.ratatouille.activity.LoginActivity;
import com.lannolix.ratatouille.activity.MainActivity;
import com.lannolix.ratatouille.activity.SplashActivity;
import com.lannolix.ratatouille.activity.WebViewActivity;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import app.api.RecipeApiProvider;
import app.info.AppConfig;
import app.info.InfoPage;
import app.model.Session;
import app.network.response.CategoriesResponse;
import app.network.response.LoginResponse;
import app.network.response.Recipe;
import app.network.response.RecipeSummary;
import app.profile.HomeFragment;

/** Opening a recipe, the My recipes and Profile tabs, signing in from the main screen. */
public class MainAccountTest extends AppTest {

    /** As the app reaches the main screen: intro done, the splash (ads config, stored session or guest flag). */
    private MainActivity startMain() {
        // Stores the first-open flag as false in the cache preferences, so the splash treats the
        // intro as done.
        context().getSharedPreferences("share_pref_cache", Context.MODE_PRIVATE).edit()
                .putBoolean("share_pref_first_open", false).apply();
        // A test that signed in first keeps its stored session; otherwise the guest flag is
        // stored, as the splash expects for a guest.
        if (!AppConfig.isLoggedIn) RecipeApiProvider.setGuestMode(context());
        launch(SplashActivity.class);
        // The splash starts MainActivity on its own once its work is done, so the test waits for
        // that intent and launches the activity with it.
        Intent main = awaitStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity activity = launch(MainActivity.class, main);
        // Lets Home's first network loads arrive before the test looks at the screen.
        settle();
        return activity;
    }

    private static void tab(MainActivity activity, int position) {
        // Clicks the tab's view rather than selecting the tab in code, so the app's own click
        // handling runs.
        activity.tabLayout.getTabAt(position).view.performClick();
        settle();
    }

    private static void tapRow(RecyclerView list, int position) {
        // A list that is not in a real window has no laid-out rows; measuring it and laying it out
        // in a 1000x1000 box creates the view holders that findViewHolderForAdapterPosition needs.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rl_recipes_item).performClick();
    }

    private static RecyclerView trending(MainActivity activity) {
        RecyclerView trending = activity.findViewById(R.id.recyclerViewCategoryTrending);
        // Trending is filled from the network, so this waits up to AppTest's 10 seconds for items
        // and fails here rather than at the tap.
        assertTrue(idleUntil(() -> trending.getAdapter().getItemCount() > 0));
        return trending;
    }

    private static boolean shows(View root, String text) {
        // Only views that are shown count, because visibleTexts skips hidden ones.
        return visibleTexts(root).contains(text);
    }

    /** The recipe names Home holds: banners, trending and the category rows. */
    private static Set<String> homeNames(MainActivity activity) {
        HomeFragment home = (HomeFragment) activity.pagerAdapter.fragments.get(0);
        Set<String> names = new HashSet<>();
        // Names come from the fragment's data, not its views, so rows that are not laid out still
        // count; the set ignores a recipe listed in several places.
        for (Session slide : home.bannerSlider.adapter.slides) names.add(slide.title);
        for (Recipe recipe : home.trendingList) names.add(recipe.name);
        for (CategoriesResponse.CategoryItem category : home.categories)
            for (RecipeSummary recipe : category.recipes) names.add(recipe.name);
        return names;
    }

    @Test
    public void openingARecipeFirstAsksToUnlockThenShowsTheAdAndRecordsItAsRecent() {
        MainActivity activity = startMain();
        RecyclerView trending = trending(activity);
        // Read before tapping, so the id can be checked against the recipes_id extra of the
        // started intent.
        Recipe recipe = ((HomeFragment) activity.pagerAdapter.fragments.get(0)).trendingList.get(0);
        tapRow(trending, 0);

        // The first open shows the unlock dialog instead of starting the detail screen.
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertTrue(unlock.isShowing());
        unlock.findViewById(R.id.ln_UnlockOnce).performClick();
        // Right after the unlock choice nothing has started yet: the interstitial ad comes before
        // DetailActivity.
        assertNull("the interstitial comes first", nextStarted());
        Intent detail = awaitStarted();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(recipe.id, detail.getIntExtra("recipes_id", -1));
        assertFalse(unlock.isShowing());

        // The opened recipe now appears in My recipes, and because the user is a guest the login
        // layout is shown as well.
        tab(activity, 1);
        View myRecipes = activity.pagerAdapter.fragments.get(1).getView();
        assertTrue(shows(myRecipes, recipe.name));
        assertTrue(myRecipes.findViewById(R.id.ln_login_layout).isShown());

        // Later opens skip the dialog; opening the same recipe again adds no second row.
        tapRow(trending, 0);
        assertEquals(DetailActivity.class.getName(), awaitStarted().getComponent().getClassName());
        // The latest dialog is still the first one, which shows that no new unlock dialog was
        // made.
        assertEquals(unlock, ShadowDialog.getLatestDialog());
        // Switching to Home and back reloads My recipes, so the count below comes from the stored
        // recent list.
        tab(activity, 0);
        tab(activity, 1);
        assertEquals(1, ((RecyclerView) myRecipes.findViewById(R.id.recyclerViewRecentViewed)).getAdapter().getItemCount());
    }

    // A recycled recent row whose recipe has no photo shows the outline icon, not another row's photo.
    @Test
    public void aRecycledRecentRowWithoutAPhotoShowsTheOutlineIcon() {
        MainActivity activity = startMain();
        HomeFragment home = (HomeFragment) activity.pagerAdapter.fragments.get(0);
        assertTrue(idleUntil(() -> home.categories.size() > 0));
        RecipeSummary first = home.categories.get(0).recipes.get(0), second = home.categories.get(0).recipes.get(1);
        // The literal "false" marks a recipe with no photo; the other recipe gets a real image
        // from the test server, so a recycled row could keep that photo if binding did not reset
        // it.
        first.url = "false";
        second.url = server.baseUrl() + "image/recycled-recent.png";
        // Calls openDetailActivity directly instead of tapping rows, only to record both recipes
        // as recently viewed.
        activity.openDetailActivity(first, null, -1);
        activity.openDetailActivity(second, null, -1);
        tab(activity, 1);
        RecyclerView recent = activity.findViewById(R.id.recyclerViewRecentViewed);
        // The row rebound to the other recipe must still show the outline icon resource after the
        // photo for its earlier recipe has loaded into the second row.
        assertEquals(R.drawable.ic_outline_image_24, artAfterRecycling(recent, R.id.imgRecipesPhotoItem));
    }

    @Test
    public void openingARecipeWithoutNetworkToastsAndRemoveAdsOpensGoPremium() {
        MainActivity activity = startMain();
        RecyclerView trending = trending(activity);
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, the tap only shows the network error toast: no dialog appears
        // and no activity starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        tapRow(trending, 0);
        assertEquals(activity.getString(R.string.error_message_network), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(nextStarted());

        // Restores the saved network info so that the next tap reaches the unlock dialog.
        shadowOf(cm).setActiveNetworkInfo(network);
        tapRow(trending, 0);
        Dialog unlock = ShadowDialog.getLatestDialog();
        unlock.findViewById(R.id.ln_RemoveAds).performClick();
        assertEquals(GoPremiumActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(unlock.isShowing());

        // A new main screen in the same process (the app started again): the ad, then the recipe.
        MainActivity again = launch(MainActivity.class);
        settle();
        tapRow(trending(again), 0);
        assertNull(nextStarted());
        assertEquals(DetailActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void myRecipesShowsTheLikedRecipesWhenSignedIn() throws Exception {
        // The like is set on the server through the app's API before the screen starts, so My
        // recipes shows it on its first load.
        LoginResponse login = signIn("Mira Holt", "mira@example.com");
        RecipeApiProvider.getService(context()).updateLikeRecipes(3, login.data.user.id, true).execute();
        MainActivity activity = startMain();
        tab(activity, 1);
        View myRecipes = activity.pagerAdapter.fragments.get(1).getView();
        assertTrue(idleUntil(() -> shows(myRecipes, "Roasted Pumpkin Soup")));
        assertFalse(myRecipes.findViewById(R.id.ln_login_layout).isShown());
    }

    @Test
    public void profileVeganSwitchReachesTheServerFiltersHomeAndResetsOnAnError() throws Exception {
        signIn("Mira Holt", "mira@example.com");
        MainActivity activity = startMain();
        // The full Home set and its vegan subset as the test server serves them; Home must hold
        // exactly these names.
        Set<String> all = Set.of("Sunrise Oat Bowl", "Herb Scramble Toast", "Roasted Pumpkin Soup", "Spicy Lentil Soup",
                "Lemon Garlic Chicken", "Smoky Bean Chili", "Chocolate Mug Cake", "Baked Apple Crumble");
        Set<String> veganOnly = Set.of("Sunrise Oat Bowl", "Roasted Pumpkin Soup", "Spicy Lentil Soup", "Smoky Bean Chili");
        assertTrue(idleUntil(() -> homeNames(activity).equals(all)));
        tab(activity, 2);
        View profile = activity.pagerAdapter.fragments.get(2).getView();
        assertTrue(shows(profile, "Mira Holt"));
        SwitchCompat vegan = profile.findViewById(R.id.switchVegan);
        assertFalse(vegan.isChecked());

        vegan.performClick();
        // currentUser changes only after the server answers, and getMe confirms that the server
        // stored the choice.
        assertTrue(idleUntil(() -> AppConfig.currentUser.vegan));
        assertTrue(RecipeApiProvider.getService(context()).getMe().execute().body().data.user.vegan);
        tab(activity, 0);
        // Home reloads when its tab is shown again after the vegan change.
        assertTrue("Home reloads vegan only", idleUntil(() -> homeNames(activity).equals(veganOnly)));
        tab(activity, 2);
        vegan.performClick();
        assertTrue(idleUntil(() -> !AppConfig.currentUser.vegan));
        tab(activity, 0);
        assertTrue("the others return", idleUntil(() -> homeNames(activity).equals(all)));
        tab(activity, 2);

        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a network the change fails: the switch must return to its stored false value,
        // show the network toast and hide the loading overlay.
        shadowOf(cm).setActiveNetworkInfo(null);
        vegan.performClick();
        assertTrue("reset to the stored value", idleUntil(() -> !vegan.isChecked()));
        assertEquals(activity.getString(R.string.error_message_network), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.findViewById(R.id.rl_loading).isShown());
    }

    @Test
    public void profileInfoRowsOpenTheWebPageScreenAndGoPremium() {
        MainActivity activity = startMain();
        tab(activity, 2);
        View profile = activity.pagerAdapter.fragments.get(2).getView();
        // The three rows are checked in InfoPage order, so row i must open WebViewActivity with
        // InfoPage.values()[i] as web_view_type.
        int[] rows = {R.id.txtAbout, R.id.txtHelp, R.id.txtPolicy};
        for (int i = 0; i < rows.length; i++) {
            profile.findViewById(rows[i]).performClick();
            Intent page = nextStarted();
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(InfoPage.values()[i], page.getSerializableExtra("web_view_type"));
        }
        profile.findViewById(R.id.ln_go_premium).performClick();
        assertEquals(GoPremiumActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void signingInWithGoogleFromMyRecipesRefreshesTheTabsAsSignedIn() throws Exception {
        // Likes recipe 3 for user 1; My recipes can show it after the Google sign-in below only if
        // that sign-in comes back as user 1.
        RecipeApiProvider.getService(context()).updateLikeRecipes(3, 1, true).execute();
        MainActivity activity = startMain();
        tab(activity, 1);
        View myRecipes = activity.pagerAdapter.fragments.get(1).getView();
        myRecipes.findViewById(R.id.btnLoginGoogle).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        // The app must start Google sign-in for a result with request code 11111; the result is
        // then fed back as a signed-in account.
        assertEquals(11111, signIn.requestCode);
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK,
                GoogleSignIn.resultIntent("Mira Holt", "mira@example.com", "google-id-token"));
        assertTrue(idleUntil(() -> shows(myRecipes, "Roasted Pumpkin Soup")));
        assertEquals("mira@example.com", AppConfig.currentUser.email);
        // A non-empty stored token shows that the server login finished, not only the Google step.
        assertFalse(TextUtils.isEmpty(RecipeApiProvider.getToken(context())));
        assertFalse(myRecipes.findViewById(R.id.ln_login_layout).isShown());
        // Profile also shows the signed-in user without its login layout, even though the login
        // started on My recipes.
        tab(activity, 2);
        View profile = activity.pagerAdapter.fragments.get(2).getView();
        assertTrue(shows(profile, "Mira Holt"));
        assertFalse(profile.findViewById(R.id.ln_login_layout).isShown());
    }

    @Test
    public void signingInWithFacebookFromProfileThenSigningOutClearsTheSessionAndOpensLogin() {
        MainActivity activity = startMain();
        tab(activity, 2);
        View profile = activity.pagerAdapter.fragments.get(2).getView();
        String noEmail = activity.getString(R.string.login_failed_try_other_account);
        // A Facebook result without an email must fail with a toast and leave the user signed out;
        // the second attempt has an email and signs in.
        facebookLogin(activity, profile, null);
        assertTrue(idleUntil(() -> noEmail.equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(AppConfig.isLoggedIn);
        facebookLogin(activity, profile, "tomas@example.com");
        assertTrue(idleUntil(() -> shows(profile, "Tomas Reyes")));

        // Signing out asks for confirmation, and the left button confirms. The app must then
        // finish the main screen, open LoginActivity, and clear the user, the stored token, the
        // Firebase user and the Facebook token.
        profile.findViewById(R.id.txtSignOut).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.txtConfirmLeftDialog).performClick();
        assertEquals(LoginActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertNull(AppConfig.currentUser);
        assertFalse(AppConfig.isLoggedIn);
        assertTrue(TextUtils.isEmpty(RecipeApiProvider.getToken(context())));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(AccessToken.getCurrentAccessToken());
    }

    private static void facebookLogin(MainActivity activity, View profile, String email) {
        profile.findViewById(R.id.btnLoginFacebook).performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        // The login must be started for a result with LoginManager.REQUEST_CODE.
        assertEquals(LoginManager.REQUEST_CODE, login.requestCode);
        // Also removes the login intent from the plain started-activity queue, so a later
        // nextStarted or awaitStarted does not pick it up.
        nextStarted();
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK,
                LoginManager.resultIntent("fb-token", "42", "Tomas Reyes", email));
    }
}
