package com.lannolix.ratatouille;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.auth.FirebaseAuth;
import com.lannolix.ratatouille.activity.IntroActivity;
import com.lannolix.ratatouille.activity.LoginActivity;
import com.lannolix.ratatouille.activity.MainActivity;
import com.lannolix.ratatouille.activity.QuickQuestionActivity;
import com.lannolix.ratatouille.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.api.RecipeApiProvider;
import app.info.AppConfig;
import app.network.response.User;

/** Splash, routing, intro, sign-in (Google, Facebook, guest), the quick question and the API client. */
public class StartSignInTest extends AppTest {

    private static SharedPreferences prefs() {
        return context().getSharedPreferences("share_pref_cache", Context.MODE_PRIVATE);
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** The user before a cold start: the stored state stays, the process state is new. */
    private static void restartProcess() {
        AppConfig.isLoggedIn = false;
        AppConfig.guestMode = true;
        AppConfig.currentUser = null;
    }

    private User me() throws Exception {
        return RecipeApiProvider.getService(context()).getMe().execute().body().data.user;
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** The user picks an account in the Google sign-in the Login screen started. */
    private static void signInWithGoogle(LoginActivity login, Intent result) {
        login.findViewById(R.id.btnLoginGoogle).performClick();
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(11111, started.requestCode);
        assertEquals(started.intent, nextStarted());
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, result);
    }

    // First open: version 15 routes on to the intro; ads config and messaging set up on the way.
    @Test
    public void firstStartReadsAdsConfigTurnsMessagingOnAndOpensIntro() {
        SplashActivity splash = launch(SplashActivity.class);
        Intent next = awaitStarted();
        assertEquals(IntroActivity.class.getName(), className(next));
        assertTrue(splash.isFinishing());
        // ads_config entries 1 and 2 reach the flags the banner and interstitial code read
        assertTrue(AppConfig.showAds);
        assertTrue(AppConfig.adsEnabled);
        assertTrue(context().getSharedPreferences("com.google.firebase.messaging", 0).getBoolean("auto_init", false));
        assertTrue(ShadowLog.getLogsForTag("QQQ1").stream().anyMatch(l -> l.msg.startsWith("Firebase FCM token: ")));
    }

    // A newer server version shows the forced-update dialog and routes nowhere; its button opens the store.
    @Test
    public void newerVersionShowsForcedUpdateDialogWhoseButtonOpensTheStore() {
        server.setVersion(16);
        SplashActivity splash = launch(SplashActivity.class);
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null));
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(visibleTexts(dialog.getWindow().getDecorView()).contains(context().getString(R.string.update_new_version)));
        assertNull(nextStarted());
        assertFalse(splash.isFinishing());

        dialog.findViewById(R.id.txtConfirmRightDialog).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.lannolix.ratatouille", store.getDataString());
        assertTrue(splash.isFinishing());
        settle();
        assertNull(nextStarted());
    }

    // Without a network the splash toasts and stays.
    @Test
    public void splashWithoutNetworkToastsAndStays() {
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        SplashActivity splash = launch(SplashActivity.class);
        settle();
        assertEquals(context().getString(R.string.error_message_network), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        assertFalse(splash.isFinishing());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.imgLoading).getVisibility());
    }

    // Stored token: `me` restores the user, signed in, and the splash opens Main. `me` answers only the bearer token.
    @Test
    public void storedTokenRestoresSignedInUserThroughMe() throws Exception {
        signIn("Mira Holt", "mira@example.com");
        prefs().edit().putBoolean("share_pref_first_open", false).commit();
        restartProcess();

        launch(SplashActivity.class);
        assertEquals(MainActivity.class.getName(), className(awaitStarted()));
        assertTrue(AppConfig.isLoggedIn);
        assertEquals("mira@example.com", AppConfig.currentUser.email);
    }

    // Stored token with the server out of reach: the error shows and the splash goes on to Login.
    @Test
    public void storedTokenWithoutAnAnswerGoesOnToLogin() throws Exception {
        signIn("Mira Holt", "mira@example.com");
        prefs().edit().putBoolean("share_pref_first_open", false).commit();
        restartProcess();
        server.stop();

        launch(SplashActivity.class);
        assertEquals(LoginActivity.class.getName(), className(awaitStarted()));
        assertFalse(AppConfig.isLoggedIn);
    }

    // Nothing stored -> Login; "Maybe later" there stores the guest flag -> Main; as a guest, the next start opens Main.
    @Test
    public void noTokenOpensLoginWhereMaybeLaterMakesAGuestForLaterStarts() {
        prefs().edit().putBoolean("share_pref_first_open", false).commit();
        launch(SplashActivity.class);
        Intent next = awaitStarted();
        assertEquals(LoginActivity.class.getName(), className(next));

        LoginActivity login = launch(LoginActivity.class, next);
        login.findViewById(R.id.btnMaybeLater).performClick();
        assertEquals(MainActivity.class.getName(), className(nextStarted()));
        assertTrue(login.isFinishing());
        assertTrue(prefs().getBoolean("share_pref_guest", false));
        assertFalse(AppConfig.isLoggedIn);

        restartProcess();
        launch(SplashActivity.class);
        assertEquals(MainActivity.class.getName(), className(awaitStarted()));
        assertFalse(AppConfig.isLoggedIn);
        assertTrue(AppConfig.guestMode);
    }

    // Intro: the next arrow moves the pages and dots; done on the last page turns the first-open flag off and opens Login.
    @Test
    public void introNextThenDoneTurnsFirstOpenOffAndOpensLogin() {
        IntroActivity intro = launch(IntroActivity.class);
        View next = intro.findViewById(R.id.imgNext);
        View done = intro.findViewById(R.id.btn_done);
        LinearLayout dots = intro.findViewById(R.id.layoutDots);
        assertEquals(3, dots.getChildCount());
        assertFalse(done.isShown());

        next.performClick();
        int[] active = intro.getResources().getIntArray(R.array.array_dot_active);
        assertEquals(1, intro.viewPager.getCurrentItem());
        assertEquals(active[1], ((TextView) dots.getChildAt(1)).getCurrentTextColor());
        next.performClick();
        assertEquals(2, intro.viewPager.getCurrentItem());
        assertTrue(done.isShown());
        assertEquals(View.INVISIBLE, next.getVisibility());

        done.performClick();
        assertEquals(LoginActivity.class.getName(), className(nextStarted()));
        assertTrue(intro.isFinishing());
        assertFalse(prefs().getBoolean("share_pref_first_open", true));
    }

    // A new Google account -> `login` -> token stored -> QuickQuestion; "yes" -> `update_vegan` -> Main.
    @Test
    public void googleSignInOfNewUserStoresTokenAndQuickQuestionYesSavesVegan() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        signInWithGoogle(login, GoogleSignIn.resultIntent("Ana Diaz", "ana@example.com", "google-id-ana"));
        Intent next = awaitStarted();
        assertEquals(QuickQuestionActivity.class.getName(), className(next));
        assertTrue(login.isFinishing());
        assertTrue(AppConfig.isLoggedIn);
        assertNotNull(RecipeApiProvider.getToken(context()));
        assertEquals("ana@example.com", me().email);

        QuickQuestionActivity question = launch(QuickQuestionActivity.class, next);
        question.findViewById(R.id.ln_yes).performClick();
        assertEquals(MainActivity.class.getName(), className(awaitStarted()));
        assertTrue(question.isFinishing());
        assertTrue(me().vegan);
        assertTrue(AppConfig.currentUser.vegan);
    }

    // A known Facebook account -> Firebase -> `login` -> token stored -> Main (no quick question).
    @Test
    public void facebookSignInOfKnownUserStoresTokenAndOpensMain() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.btnLoginFacebook).performClick();
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(LoginManager.ACTION_LOGIN, nextStarted().getAction());
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK,
                LoginManager.resultIntent("fb-token-mira", "1001", "Mira Holt", "mira@example.com"));

        assertEquals(MainActivity.class.getName(), className(awaitStarted()));
        assertTrue(AppConfig.isLoggedIn);
        assertEquals(1, AppConfig.currentUser.id);
        assertEquals(1, me().id);
    }

    // Google sign-in errors: an empty e-mail toasts and sends nothing; a server error shows its message and signs out.
    @Test
    public void loginWithoutEmailOrRejectedByServerToastsAndStaysSignedOut() {
        LoginActivity login = launch(LoginActivity.class);
        signInWithGoogle(login, GoogleSignIn.resultIntent("No Mail", "", "google-id-nomail"));
        settle();
        assertEquals(context().getString(R.string.login_failed_try_other_account), ShadowToast.getTextOfLatestToast());

        signInWithGoogle(login, GoogleSignIn.resultIntent("Blank Mail", " ", "google-id-blank"));
        settle();
        assertEquals("Email is required", ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(View.GONE, login.findViewById(R.id.ln_loading_login).getVisibility());

        assertNull(nextStarted());
        assertFalse(login.isFinishing());
        assertNull(RecipeApiProvider.getToken(context()));
        assertFalse(AppConfig.isLoggedIn);
    }

    // Quick question errors and "no"; no network: each error toasts and the question stays, then "no" is saved.
    @Test
    public void quickQuestionErrorsToastAndStayThenNoSavesNotVegan() throws Exception {
        int tomas = signIn("Tomas Reyes", "tomas@example.com").data.user.id;
        RecipeApiProvider.getService(context()).updateVegan(tomas, true).execute();
        QuickQuestionActivity question = launch(QuickQuestionActivity.class);

        NetworkInfo network = connectivity().getActiveNetworkInfo();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        question.findViewById(R.id.ln_yes).performClick();
        settle();
        assertEquals(context().getString(R.string.error_message_network), ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity()).setActiveNetworkInfo(network);

        AppConfig.currentUser.id = 99;
        question.findViewById(R.id.ln_yes).performClick();
        settle();
        assertEquals("User not found", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        assertFalse(question.isFinishing());

        AppConfig.currentUser.id = tomas;
        question.findViewById(R.id.ln_nope).performClick();
        assertEquals(MainActivity.class.getName(), className(awaitStarted()));
        assertFalse(me().vegan);
    }

    // An expired session (HTTP 498) on a call wipes the stored state and opens Login over a new task.
    @Test
    public void expiredSessionWipesStoredStateAndOpensLogin() throws Exception {
        signIn("Mira Holt", "mira@example.com");
        prefs().edit().putBoolean("share_pref_first_open", false).putBoolean("share_pref_guest", true).commit();
        RecipeApiProvider.getService(context()).logout().execute();

        launch(QuickQuestionActivity.class).findViewById(R.id.ln_yes).performClick();
        Intent next = awaitStarted();
        assertEquals(LoginActivity.class.getName(), className(next));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(prefs().getAll().isEmpty());
    }
}
