/*
 * Drives MainActivity under Robolectric and checks its tabs, the Home lists, the category drawer
 * and grid, keyword and tag search, and Back handling against what the server answers. Every test
 * enters through startMain, which writes the preferences of a returning guest, launches the splash
 * and builds MainActivity from the intent the splash asks for. The helpers find, tap, names and
 * visibleTexts read the shown view tree, so each assertion checks what a user would see rather
 * than adapter data. When a recipe is tapped, openedRecipe follows the open path to the
 * DetailActivity intent and returns its recipe id, which the tests compare against NAMES.
 */
package com.lannolix.ratatouille;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lannolix.ratatouille.activity.DetailActivity;
import com.lannolix.ratatouille.activity.MainActivity;
import com.lannolix.ratatouille.activity.SplashActivity;
import com.lannolix.ratatouille.customView.ImageSlider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.adapters.MenuAdapter;
import app.adapters.RecipeGridAdapter;
import app.adapters.RecipeListAdapter;
import app.api.RecipeApiProvider;
import app.info.AppConfig;
import app.network.response.LoginResponse;
import app.profile.HomeFragment;

/** The main screen: tabs, Home, the category drawer and screen, keyword and tag search, Back. */
@Config(qualifiers = "h1600dp")
public class MainScreenTest extends AppTest {

    /**
     * Recipe names indexed by server id, so NAMES.get(id) turns an opened id back into a name; for
     * example id 4 is Spicy Lentil Soup, the id the Soups grid opens.
     */
    private static final List<String> NAMES = List.of("", "Sunrise Oat Bowl", "Herb Scramble Toast", "Roasted Pumpkin Soup",
            "Spicy Lentil Soup", "Lemon Garlic Chicken", "Smoky Bean Chili", "Chocolate Mug Cake", "Baked Apple Crumble");

    /** Starts Main as a returning guest does: the splash reads the ads config and routes on. */
    private MainActivity startMain(boolean premium) {
        // commit() writes synchronously, so both flags are stored before SplashActivity is
        // launched a few lines below.
        context().getSharedPreferences("share_pref_cache", Context.MODE_PRIVATE).edit()
                .putBoolean("share_pref_first_open", false).putBoolean("share_pref_guest", true).commit();
        // The premium flag is kept in its own preferences file; homeHasNoBannerAdForPremium passes
        // true here and expects the Home banner to be hidden.
        context().getSharedPreferences("share_pref_premium", Context.MODE_PRIVATE).edit()
                .putBoolean("share_pref_premium", premium).commit();
        launch(SplashActivity.class);
        // Robolectric does not launch the next activity itself, so the intent the splash asked for
        // is checked and then built by hand; setup() runs create, start and resume.
        Intent main = awaitStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Building from the splash's own intent keeps whatever extras it put there.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        settle();
        return activity;
    }

    /**
     * Depth-first, pre-order search that returns the first shown TextView whose text equals the
     * argument, or null; isShown also checks ancestors, so text inside hidden screens never
     * matches.
     */
    private static View find(View root, String text) {
        // contentEquals compares characters, so styled (Spanned) text still matches a plain
        // String.
        if (root.isShown() && root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The Home row of a category. */
    private static View row(MainActivity activity, String category) {
        // Starts at the first shown view with the category's name and walks up to its
        // ln_category_home_item row; if the text is not shown or no such ancestor exists, this
        // fails with an exception instead of returning null.
        View view = find(activity.getWindow().getDecorView(), category);
        while (view.getId() != R.id.ln_category_home_item) view = (View) view.getParent();
        return view;
    }

    /** Taps the shown text: the click goes to the nearest view that listens, as a touch would. */
    private static void tap(View root, String text) {
        // The failure message lists every visible text, which shows what was on screen when the
        // expected text was missing.
        View view = find(root, text);
        assertNotNull("no " + text + " in " + visibleTexts(root), view);
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) view = (View) view.getParent();
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            // performItemClick fires the list's OnItemClickListener with the row's adapter
            // position; this is how lvSearchSuggest entries are picked.
            list.performItemClick(view, list.getPositionForView(view), 0);
        } else {
            view.performClick();
        }
        // Lets the click's work and any server answer finish before the caller asserts.
        settle();
    }

    private static List<String> texts(MainActivity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** The recipe names a list shows, in order. */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Takes the first visible text of each row as the recipe name, so the title must be the
        // first text in a row's layout.
        for (int i = 0; i < list.getChildCount(); i++) names.add(visibleTexts(list.getChildAt(i)).get(0));
        // Fails if some items have no laid-out row, for example rows below the screen edge,
        // instead of returning a partial list; the h1600dp height gives the lists room for every
        // row.
        assertEquals(list.getAdapter().getItemCount(), names.size());
        return names;
    }

    private static String header(MainActivity activity) {
        // Null when the header title is hidden, as it is while search is open.
        return activity.headerTitle.isShown() ? activity.headerTitle.getText().toString() : null;
    }

    /** Follows the recipe open path (unlock once, the interstitial) and returns the recipe id DetailActivity gets. */
    private static int openedRecipe() {
        // getLatestDialog can return a dialog that was already dismissed, so the unlock dialog is
        // used only while it is showing and has the Unlock once button; otherwise the open goes
        // straight on.
        Dialog unlock = ShadowDialog.getLatestDialog();
        if (unlock != null && unlock.isShowing() && unlock.findViewById(R.id.ln_UnlockOnce) != null) {
            unlock.findViewById(R.id.ln_UnlockOnce).performClick();
        }
        Intent detail = awaitStarted();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // -1 when the extra is missing, which then fails every comparison with a real id.
        return detail.getIntExtra("recipes_id", -1);
    }

    private static void search(MainActivity activity, String keyword) {
        EditText field = activity.findViewById(R.id.edtSearch);
        field.setText(keyword);
        // Sends the keyboard's search action, so the activity's editor-action handling runs the
        // search exactly as a key press would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    // Tabs ----------------------------------------------------------------------------------------------------------

    @Test
    public void tabsSwitchWithTheirIconColourAndHeader() {
        // Each selected tab must show a white label and its own icon, and every other tab an
        // inactive label.
        MainActivity activity = startMain(false);
        TabLayout tabs = activity.tabLayout;
        int white = ContextCompat.getColor(activity, R.color.colorWhite);
        int inactive = ContextCompat.getColor(activity, R.color.colorWhiteInactive);
        String[] titles = {"Home", "My recipes", "Profile"};
        int[] icons = {R.drawable.ic_home_fill, R.drawable.ic_heart_white_fill, R.drawable.ic_user_full};
        assertEquals("Home", header(activity));
        // The order 1, 2, 0 leaves Home, visits both other tabs and then returns, so every tab is
        // checked once as selected and twice as unselected.
        for (int position : new int[] {1, 2, 0}) {
            tabs.getTabAt(position).view.performClick();
            settle();
            assertEquals(position, activity.viewPager.getCurrentItem());
            assertEquals(titles[position], header(activity));
            for (int i = 0; i < 3; i++) {
                TextView label = tabs.getTabAt(i).getCustomView().findViewById(R.id.txt_tab);
                assertEquals(titles[i], label.getText().toString());
                assertEquals(i == position ? white : inactive, label.getCurrentTextColor());
            }
            ImageView icon = tabs.getTabAt(position).getCustomView().findViewById(R.id.img_tab);
            // getCreatedFromResId gives the drawable's resource id, which tells the filled icon
            // apart from any other image.
            assertEquals(icons[position], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void reselectingATabClosesScreensAndReloadsWhenAsked() throws Exception {
        MainActivity activity = startMain(false);
        // The first See all on Home belongs to the Breakfast row; it pushes one fragment onto the
        // back stack.
        tap(activity.getWindow().getDecorView(), "See all");
        assertEquals(1, activity.fragmentManager.getBackStackEntryCount());
        // Another user likes the mug cake (30 likes), and a vegan change asked Home to reload.
        LoginResponse other = RecipeApiProvider.getService(context()).login("Tomas Reyes", "tomas@example.com").execute().body();
        // Recipe 7 is Chocolate Mug Cake; this like raises its count on the server from 30 to 31
        // while the app still holds the old list.
        RecipeApiProvider.getService(context()).updateLikeRecipes(7, other.data.user.id, true).execute();
        AppConfig.refreshHome = true;
        // Reselecting Home pops the category screen and, because refreshHome is set, reloads the
        // lists from the server.
        activity.tabLayout.getTabAt(0).view.performClick();
        settle();
        assertEquals(0, activity.fragmentManager.getBackStackEntryCount());
        assertEquals("Home", header(activity));
        assertTrue(activity.menuButton.isShown());
        List<String> texts = texts(activity);
        // The like count is the text right after the recipe name in the row, so 31 shows that the
        // reload happened.
        assertEquals("31", texts.get(texts.indexOf("Chocolate Mug Cake") + 1));
        assertFalse(activity.loadingLayout.isShown());
    }

    @Test
    public void backPopsScreensRestoringTheirHeaderAndTwiceAtTheTopExits() {
        MainActivity activity = startMain(false);
        tap(activity.getWindow().getDecorView(), "See all");
        assertEquals("Breakfast", header(activity));
        // Search opens on top of the category screen and hides the header.
        activity.searchButton.performClick();
        settle();
        assertTrue(activity.searchContent.isShown());
        assertNull(header(activity));

        // The first Back closes only the search, leaving the category screen, its header, its back
        // button and its recipes.
        activity.onBackPressed();
        settle();
        assertEquals("Breakfast", header(activity));
        assertFalse(activity.searchContent.isShown());
        assertTrue(activity.backButton.isShown());
        assertTrue(texts(activity).contains("Herb Scramble Toast"));

        // The back button pops the category screen and brings back Home's header and menu button.
        activity.backButton.performClick();
        settle();
        assertEquals("Home", header(activity));
        assertTrue(activity.menuButton.isShown());
        assertFalse(activity.backButton.isShown());
        assertEquals(0, activity.fragmentManager.getBackStackEntryCount());

        // At the top of the stack the first Back only shows a toast; the second finishes the
        // activity.
        activity.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    // Home ----------------------------------------------------------------------------------------------------------

    @Test
    public void homeShowsBannersTrendingAndCategoryRowsAndEachOpensItsRecipe() {
        MainActivity activity = startMain(false);
        ImageSlider slider = activity.findViewById(R.id.imageSliderHome);
        // Home loads with four banner slides and five trending recipes; no toast means no loading
        // call reported an error.
        assertEquals(4, slider.viewPager.getAdapter().getCount());
        RecyclerView trending = activity.findViewById(R.id.recyclerViewCategoryTrending);
        assertEquals(5, trending.getAdapter().getItemCount());
        List<String> texts = texts(activity);
        assertTrue(texts.toString(), texts.containsAll(List.of("Sunrise Oat Bowl", "Ana Pell", "Trending",
                "Breakfast", "Soups", "Mains", "Desserts", "Chocolate Mug Cake")));
        assertTrue(activity.findViewById(R.id.adViewHome).isShown());
        assertNull(ShadowToast.getTextOfLatestToast());

        // The first slide opens recipe 1, after the unlock dialog that openedRecipe handles.
        slider.findViewById(R.id.imgPhotoSlideshow).performClick();
        settle();
        assertEquals(1, openedRecipe());
        // The test takes its expected name from the first trending row and checks, through NAMES,
        // that the opened id belongs to that same recipe.
        String first = visibleTexts(trending.getChildAt(0)).get(0);
        tap(trending, first);
        assertEquals(first, NAMES.get(openedRecipe()));
        // row() limits the tap to the Breakfast row; Herb Scramble Toast there opens id 2.
        tap(row(activity, "Breakfast"), "Herb Scramble Toast");
        assertEquals(2, openedRecipe());
    }

    @Test
    public void homeTakesACategoryThatComesWithoutItsRecipes() {
        // The first category in the answer loses its recipes array; Home must still show the other
        // categories and store an empty list for that one, since isEmpty on a null list would
        // throw.
        rewriteAnswers("recipes", body -> {
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            json.getAsJsonArray("categories").get(0).getAsJsonObject().remove("recipes");
            return json.toString();
        });
        MainActivity activity = startMain(false);
        List<String> texts = texts(activity);
        assertTrue(texts.toString(), texts.containsAll(List.of("Soups", "Roasted Pumpkin Soup", "Desserts")));
        assertTrue(((HomeFragment) activity.pagerAdapter.fragments.get(0)).categories.get(0).recipes.isEmpty());
    }

    // A recycled row whose recipe or category has no photo shows the outline icon, not another row's photo.
    @Test
    public void recycledRowsWithoutAPhotoShowTheOutlineIcon() {
        MainActivity activity = startMain(false);
        RecyclerView trending = activity.findViewById(R.id.recyclerViewCategoryTrending);
        ((RecipeListAdapter) trending.getAdapter()).recipes.get(0).url = server.baseUrl() + "image/recycled-trending.png";
        ((RecipeListAdapter) trending.getAdapter()).recipes.get(1).url = "false";
        assertEquals(R.drawable.ic_outline_image_24, artAfterRecycling(trending, R.id.imgRecipesPhotoItem));

        RecyclerView menu = activity.findViewById(R.id.recyclerViewCategoryNavigation);
        ((MenuAdapter) menu.getAdapter()).menus.get(0).icon = server.baseUrl() + "image/recycled-menu.png";
        ((MenuAdapter) menu.getAdapter()).menus.get(1).icon = "";
        assertEquals(R.drawable.ic_outline_image_24, artAfterRecycling(menu, R.id.imgCategoryItem));

        // The category grid is reached through the Soups row, so its first two recipes are the
        // ones changed below.
        tap(row(activity, "Soups"), "See all");
        RecyclerView grid = activity.findViewById(R.id.recyclerViewCategory);
        ((RecipeGridAdapter) grid.getAdapter()).recipes.get(0).url = server.baseUrl() + "image/recycled-grid.png";
        ((RecipeGridAdapter) grid.getAdapter()).recipes.get(1).url = null;
        assertEquals(R.drawable.ic_outline_image_24, artAfterRecycling(grid, R.id.imgCategoryItem));
    }

    @Test
    public void homeHasNoBannerAdForPremium() {
        // With the premium flag set, Home still loads, as the Trending heading shows, but the
        // banner stays hidden.
        MainActivity activity = startMain(true);
        assertTrue(texts(activity).contains("Trending"));
        assertFalse(activity.findViewById(R.id.adViewHome).isShown());
    }

    @Test
    public void seeAllOpensTheCategoryWhoseRecipesOpen() {
        MainActivity activity = startMain(false);
        // See all on the Soups row, not the first row, opens the Soups screen with its banner
        // image and its two recipes in server order.
        tap(row(activity, "Soups"), "See all");
        assertEquals("Soups", header(activity));
        assertTrue(activity.findViewById(R.id.imgCategoryBanner).isShown());
        RecyclerView grid = activity.findViewById(R.id.recyclerViewCategory);
        assertEquals(List.of("Roasted Pumpkin Soup", "Spicy Lentil Soup"), names(grid));

        tap(grid, "Spicy Lentil Soup");
        // Spicy Lentil Soup is the second grid item and id 4.
        assertEquals(4, openedRecipe());
    }

    @Test
    public void aSignedInUserGetsTheListsByUser() throws Exception {
        // Signed in, the Home lists, the category grid, keyword search and tag search are fetched
        // for that user; each must still give the same recipes and no error toast.
        signIn("Mira Holt", "mira@example.com");
        MainActivity activity = startMain(false);
        assertTrue(texts(activity).containsAll(List.of("Ana Pell", "Trending", "Desserts")));
        tap(activity.getWindow().getDecorView(), "See all");
        assertEquals(List.of("Sunrise Oat Bowl", "Herb Scramble Toast"), names(activity.findViewById(R.id.recyclerViewCategory)));
        activity.searchButton.performClick();
        settle();
        search(activity, "soup");
        assertEquals(List.of("Roasted Pumpkin Soup", "Spicy Lentil Soup"), names(activity.findViewById(R.id.recyclerViewSearchResult)));
        tap(activity.findViewById(R.id.recyclerViewTagSearch), "Slow cooked");
        // Picking a tag gives 3 results, the same count the tag test gets for Slow cooked alone,
        // so the tag search replaces the keyword results.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.recyclerViewSearchResult)).getAdapter().getItemCount());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    // Category drawer and screen ------------------------------------------------------------------------------------

    @Test
    public void drawerListsTheCategoryMenuAndOpensTheCategoryGrid() {
        MainActivity activity = startMain(false);
        // The menu button opens the start drawer.
        activity.menuButton.performClick();
        DrawerLayout drawer = activity.drawerLayout;
        // The drawer slides on drawn frames, which Robolectric doesn't draw: computeScroll stands for them.
        assertTrue(idleUntil(() -> { drawer.computeScroll(); return drawer.isDrawerOpen(GravityCompat.START); }));
        RecyclerView menu = activity.findViewById(R.id.recyclerViewCategoryNavigation);
        // The drawer lists four categories, the same four rows Home shows.
        assertEquals(4, menu.getAdapter().getItemCount());
        assertTrue(visibleTexts(menu).containsAll(List.of("Breakfast", "Soups", "Mains", "Desserts")));

        // Choosing Mains closes the drawer and opens that category's grid with its header.
        tap(menu, "Mains");
        assertTrue(idleUntil(() -> { drawer.computeScroll(); return !drawer.isDrawerOpen(GravityCompat.START); }));
        assertEquals("Mains", header(activity));
        RecyclerView grid = activity.findViewById(R.id.recyclerViewCategory);
        assertEquals(List.of("Lemon Garlic Chicken", "Smoky Bean Chili"), names(grid));

        tap(grid, "Lemon Garlic Chicken");
        // Lemon Garlic Chicken is id 5.
        assertEquals(5, openedRecipe());
    }

    @Test
    public void categoryErrorShowsTheEmptyTextAndTheServerMessage() {
        MainActivity activity = startMain(false);
        // Category id 99 does not exist on the server, so the load fails and its message is shown
        // as a toast.
        activity.openCategory("Nowhere", 99);
        settle();
        // On failure the empty text replaces the list and the progress bar is stopped.
        assertTrue(activity.findViewById(R.id.txtEmptyCategory).isShown());
        assertFalse(activity.findViewById(R.id.ln_all_category).isShown());
        assertFalse(activity.findViewById(R.id.progressBarCategory).isShown());
        assertEquals("Category not found", ShadowToast.getTextOfLatestToast());
    }

    // Keyword search ------------------------------------------------------------------------------------------------

    @Test
    public void keywordSearchNeedsTwoLettersAndShowsResultsOrTheEmptyView() {
        MainActivity activity = startMain(false);
        activity.searchButton.performClick();
        settle();
        RecyclerView results = activity.findViewById(R.id.recyclerViewSearchResult);
        View empty = activity.findViewById(R.id.rl_search_empty);

        // A two-letter or longer keyword shows the result list and hides the empty view.
        search(activity, "soup");
        assertTrue(results.isShown());
        assertEquals(List.of("Roasted Pumpkin Soup", "Spicy Lentil Soup"), names(results));
        assertFalse(empty.isShown());

        // " x " has three characters but only one letter, and the two earlier results stay, so the
        // length check counts what remains once spaces are stripped.
        search(activity, " x ");
        assertEquals(2, results.getAdapter().getItemCount());
        assertFalse(empty.isShown());

        // A valid keyword with no matches empties the list and shows the empty view.
        search(activity, "xyz");
        assertEquals(0, results.getAdapter().getItemCount());
        assertTrue(empty.isShown());

        // Clear empties the field and hides the results; the suggestion list then fills the field
        // with the picked text.
        tap(results.getRootView(), "Clear");
        assertEquals("", ((EditText) activity.findViewById(R.id.edtSearch)).getText().toString());
        assertFalse(activity.findViewById(R.id.ln_search_result).isShown());
        tap(activity.findViewById(R.id.lvSearchSuggest), "Banh mi");
        assertEquals("Banh mi", ((EditText) activity.findViewById(R.id.edtSearch)).getText().toString());
    }

    // Tag search ----------------------------------------------------------------------------------------------------

    @Test
    public void tagsAddChipsAndTheFilterKeepsRecipesWithEveryTag() {
        MainActivity activity = startMain(false);
        activity.searchButton.performClick();
        settle();
        RecyclerView results = activity.findViewById(R.id.recyclerViewSearchResult);
        RecyclerView chips = activity.findViewById(R.id.recyclerViewTagSelected);
        // The tag list shows group headings such as Diet and Time next to tags; the filter icon
        // stays hidden until a tag is chosen.
        assertTrue(visibleTexts(activity.findViewById(R.id.recyclerViewTagSearch)).containsAll(List.of("Diet", "Vegan", "Time", "Slow cooked")));
        assertFalse(activity.findViewById(R.id.imgFilter).isShown());

        // One tag adds one chip and gives the recipes carrying it.
        tap(activity.findViewById(R.id.recyclerViewTagSearch), "Spicy");
        assertEquals(List.of("Spicy"), visibleTexts(chips));
        assertEquals(List.of("Spicy Lentil Soup", "Smoky Bean Chili"), names(results));

        activity.findViewById(R.id.imgFilter).performClick();
        settle();
        Dialog filter = ShadowDialog.getLatestDialog();
        assertTrue(filter.isShowing());
        // Picking a tag in the filter dialog closes it and adds a second chip, and the results
        // narrow to recipes that have both tags.
        tap(filter.findViewById(R.id.recyclerViewTagSearchFilter), "Slow cooked");
        assertFalse(filter.isShowing());
        assertEquals(List.of("Spicy", "Slow cooked"), visibleTexts(chips));
        assertEquals(List.of("Smoky Bean Chili"), names(results));

        // Tapping a chip removes its tag; with only Slow cooked left the results widen to three
        // recipes.
        tap(chips, "Spicy");
        assertEquals(List.of("Slow cooked"), visibleTexts(chips));
        assertEquals(List.of("Roasted Pumpkin Soup", "Smoky Bean Chili", "Baked Apple Crumble"), names(results));
        // Removing the last chip hides the results and the filter icon again.
        tap(chips, "Slow cooked");
        assertFalse(activity.findViewById(R.id.ln_search_result).isShown());
        assertFalse(activity.findViewById(R.id.imgFilter).isShown());

        // A second tag from the list keeps the first: the results have both.
        tap(activity.findViewById(R.id.recyclerViewTagSearch), "Spicy");
        tap(activity.findViewById(R.id.recyclerViewTagSearch), "Slow cooked");
        assertEquals(List.of("Spicy", "Slow cooked"), visibleTexts(chips));
        assertEquals(List.of("Smoky Bean Chili"), names(results));
    }

    @Test
    public void anEmptyTagListStopsTheProgressBar() {
        // The tags answer becomes an empty array; the progress bar must still stop when no tags
        // arrive.
        rewriteAnswers("tags", body -> "[]");
        MainActivity activity = startMain(false);
        activity.searchButton.performClick();
        settle();
        assertFalse(activity.findViewById(R.id.progressBarTagSearch).isShown());
    }
}
