package app.info;

import java.util.ArrayList;

import app.network.response.Recipe;
import app.network.response.User;

/**
 * App-wide state held for the life of the process.
 */
public class AppConfig {

    /** A user is signed in. */
    public static boolean isLoggedIn;

    /** Signed out as a guest: the login dialogs and buttons are built. Cleared by a login or a sign-out. */
    public static boolean guestMode = true;

    /** The signed-in user. */
    public static User currentUser;

    /** The recipes opened in the detail screen, the last one being the current one. */
    public static ArrayList<Recipe> recipesDetailList = new ArrayList<>();

    /** Banner ads on Home, Category and Detail (server ads_config entry 1). */
    public static boolean showAds;

    /** Ads around the steps: the interstitial and the step-mode banner (server ads_config entry 2). */
    public static boolean adsEnabled;

    /** A login was asked for from the detail screen: its next response refreshes only the like state. */
    public static boolean reloadAfterLogin;

    /** Reload after a login started on My recipes. */
    public static boolean refreshMyRecipes;

    /** Reload after a login started on Profile. */
    public static boolean refreshProfile;

    /** Home lists must be loaded again (e.g. the vegan choice changed). */
    public static boolean refreshHome;

    /** Refresh the current tab when going back to the top. */
    public static boolean refreshOnBack;

    /** The detail screen reloads when it resumes (e.g. a tip was added). */
    public static boolean reloadRecipesDetail;

    /** A login finished on a screen outside MainActivity. */
    public static boolean loginUpdated;

    /** Page shown in step-by-step mode. */
    public static int preparationIndex;

    /** Title of the open category. */
    public static String categoryTitle;

    /** The unlock dialog was shown once. */
    public static boolean unlockDialogShown;

    /** Id of the user signed in from MainActivity. */
    public static int userId;
}
