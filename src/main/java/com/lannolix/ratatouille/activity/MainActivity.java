/*
 * Runs the app's main screen: a three-tab pager (home, my recipes, profile) under a toolbar whose
 * buttons are switched around by fragments pushed onto a back stack in frameMain (category,
 * search, detail). onCreate builds the views, the side drawer of categories, the ad and the
 * sign-in clients, and the local table of recently viewed recipes. Opening a recipe goes through
 * openRecipeDetail, which may show an unlock dialog or an interstitial before openDetailActivity
 * records the view and starts DetailActivity. Google sign-in goes from startGoogleSignIn through
 * onActivityResult and Firebase to onSignInComplete, then loginWithAccount calls the recipe server
 * and applyRefreshFlags reloads tabs. Much state lives in static AppConfig flags shared with the
 * fragments.
 */
package com.lannolix.ratatouille.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthCredential;
import com.lannolix.ratatouille.R;
import com.lannolix.ratatouille.customView.MyButtonBold;
import com.lannolix.ratatouille.customView.MyEditText;
import com.lannolix.ratatouille.customView.MyTextViewBold;
import com.lannolix.ratatouille.customView.ViewPagerCustom;

import app.recipes.core.DatabaseHelper;
import app.info.AppConfig;
import app.adapters.MenuAdapter;
import app.adapters.IngredientAdapter;
import app.adapters.TabsPagerAdapter;
import app.network.response.CategoryMenu;
import app.network.response.LoginResponse;
import app.network.response.Recipe;
import app.network.response.RecipeSummary;
import app.profile.CategoryFragment;
import app.profile.HomeFragment;
import app.profile.MyRecipesFragment;
import app.profile.ProfileFragment;
import app.profile.RecipesDetailFragment;
import app.profile.SearchFragment;
import app.callback.AdFullScreenCallback;
import app.callback.CategoryMenuCallback;
import app.callback.MainFacebookCallback;
import app.callback.MainPageChangeListener;
import app.callback.MainTabListener;
import app.api.RecipeApiProvider;

import com.facebook.CallbackManager;
import com.facebook.internal.CallbackManagerImpl;
import d.e.b.d.h.a.fu;
import com.google.firebase.auth.UserInfo;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

/**
 * Handles its own toolbar and back navigation rather than using an action bar; onClick is empty,
 * so the implemented interface has no effect here.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Index of the selected tab: 0 home, 1 my recipes, 2 profile, as updateToolbar and refreshTab
     * map it; onRestart, handleBack and refreshTabContent read it.
     */
    public int currentTab = 0;
    /**
     * True during the two seconds after a first back press at the top level; a second press in
     * that window closes the activity.
     */
    public boolean exitPending = false;
    public long backPressTime = 0;

    /**
     * Its fragments list is indexed by tab position, and refreshTab reads pages from it by that
     * index.
     */
    public TabsPagerAdapter pagerAdapter;

    public FirebaseAuth firebaseAuth;
    /**
     * Request code that onActivityResult matches to pick out the Google sign-in result from other
     * results.
     */
    public static final int RC_SIGN_IN = 11111;
    /**
     * Built only in the guest branch of onCreate, so startGoogleSignIn depends on that branch
     * having run.
     */
    public GoogleSignInClient googleSignInClient;

    /**
     * Hidden login button taken from the login dialog's layout; the dialog's own Facebook button
     * and startFacebookSignIn click it to start the SDK flow.
     */
    public LoginButton facebookLoginButton;
    /**
     * loginDialog is built once in onCreate and reshown by showLoginDialog; unlockDialog is
     * rebuilt on each call to openRecipeDetail that reaches its else branch.
     */
    public Dialog loginDialog, unlockDialog;

    public DrawerLayout drawerLayout;
    public NavigationView navigationViewCategory;
    public RecyclerView categoryRecyclerView;
    /**
     * Backing list of the drawer adapter; it starts empty and the category request started in
     * onCreate fills it through CategoryMenuCallback.
     */
    public ArrayList<CategoryMenu> categoryList;
    public MenuAdapter categoryAdapter;

    /**
     * Null until a load succeeds and set back to null when a load fails, so callers test it for
     * null before showing.
     */
    public InterstitialAd interstitialAd;
    /**
     * Arguments of the last openRecipeDetail call, kept so the unlock dialog's button can open the
     * same recipe after the method has returned.
     */
    public RecipeSummary pendingRecipe;
    public Recipe pendingRecipeDetail;
    public int pendingRecipeId;

    public FragmentManager fragmentManager;
    public ViewPagerCustom viewPager;
    public TabLayout tabLayout;
    public ImageView menuButton, backButton, searchButton, likeButton;
    public MyTextViewBold headerTitle;
    public MyButtonBold ingredientsButton;
    public LinearLayout searchContent;
    public MyEditText searchEditText;
    public Context appContext;
    public ImageView loadingImage;
    public RelativeLayout loadingLayout;

    /**
     * Opens the database named by the db_recent_viewed string; the Recipes table of recently
     * viewed recipes is created in onCreate.
     */
    public DatabaseHelper dbHelper;

    public long lastTabClickTime = 0;

    /**
     * Starts the Facebook login flow for callers outside the dialog; it does nothing when the
     * hidden button was never found.
     */
    public void startFacebookSignIn() {
        if (facebookLoginButton != null)
            facebookLoginButton.performClick();
    }

    /**
     * Order matters below: the login dialog must exist before the Facebook button is configured,
     * the views must be found before the pager and tabs are set up, and the drawer adapter must be
     * set before the category request can fill it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The listener only logs; loading the interstitial further down does not wait for this to
        // complete.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.d("TAG_ADS", "mInterstitialAd - onInitializationComplete");
            }
        });

        // The login dialog, Firebase and both sign-in clients are set up only for a guest who is
        // not logged in.
        if (!AppConfig.isLoggedIn && AppConfig.guestMode) {
            // The null check keeps one dialog for the life of this activity object.
            if (loginDialog == null) {
                loginDialog = new Dialog(this);
                loginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                loginDialog.setContentView(R.layout.layout_login_dialog);
                loginDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                ImageButton cancelButton = loginDialog.findViewById(R.id.imbCloseLogin);
                MyButtonBold facebookButton = loginDialog.findViewById(R.id.btnLoginFacebook);
                MyButtonBold googleButton = loginDialog.findViewById(R.id.btnLoginGoogle);
                MyButtonBold laterButton = loginDialog.findViewById(R.id.btnMaybeLater);
                facebookLoginButton = loginDialog.findViewById(R.id.loginFbBtn);

                googleButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startGoogleSignIn();
                        loginDialog.dismiss();
                    }
                });

                facebookButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        facebookLoginButton.performClick();
                        loginDialog.dismiss();
                    }
                });

                laterButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loginDialog.dismiss();
                    }
                });

                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loginDialog.dismiss();
                    }
                });
            }

            // Initialize Firebase Auth
            firebaseAuth = FirebaseAuth.getInstance();

            //set up facebook login
            callbackManager = new CallbackManagerImpl();
            // Asks Facebook for the email and public profile; MainFacebookCallback receives the
            // result once onActivityResult passes it to callbackManager.
            facebookLoginButton.setPermissions("email", "public_profile");

            facebookLoginButton.registerCallback(callbackManager,
                    new MainFacebookCallback(this));


            // Configure sign-in to request the user's ID, email address, and basic
            // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
            GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
            // requestIdToken with the web client id makes the Google account carry an ID token,
            // which onActivityResult turns into a Firebase credential.
            GoogleSignInOptions gso = builder
                    .requestEmail()
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .build();

            googleSignInClient = GoogleSignIn.getClient(this, gso);

        }
        appContext = getApplicationContext();
        fragmentManager = getSupportFragmentManager();

        drawerLayout = findViewById(R.id.drawerLayout);
        navigationViewCategory = findViewById(R.id.navigationViewCategory);

        View headerLayout = navigationViewCategory.getHeaderView(0);
        categoryRecyclerView = headerLayout.findViewById(R.id.recyclerViewCategoryNavigation);

        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        menuButton = findViewById(R.id.imgMenu);
        backButton = findViewById(R.id.imgBack);
        headerTitle = findViewById(R.id.txtHeaderTitle);
        searchButton = findViewById(R.id.imgSearch);
        ingredientsButton = findViewById(R.id.btnIngredients);
        likeButton = findViewById(R.id.imgLike);
        searchEditText = findViewById(R.id.edtSearch);
        searchContent = findViewById(R.id.ln_search_content);//LinearLayout
        loadingLayout = findViewById(R.id.rl_loading);
        loadingImage = findViewById(R.id.imgLoadingMain);

        // Tests AppConfig.adsEnabled as it was before onCreate runs, because the flag is set to
        // true only near the end of this method; an ad is loaded only when fu.W also returns
        // false.
        if (AppConfig.adsEnabled && !fu.W(this.getApplicationContext()))
            loadInterstitialAd();

        pagerAdapter = new TabsPagerAdapter(MainActivity.this, getSupportFragmentManager());
        // Pages change only through tab taps, not swipes.
        viewPager.setEnableSwipe(false);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 pages keeps all three tab fragments alive, so refreshTab can reach each one
        // through the adapter.
        viewPager.setOffscreenPageLimit(3);
        // setupWithViewPager creates tabs from the adapter; the block below removes them and adds
        // three tabs with custom views instead.
        tabLayout.setupWithViewPager(viewPager);

        if (tabLayout != null) {
            if (tabLayout.getTabCount() > 0)
                tabLayout.removeAllTabs();
            // Index i is the tab position: 0 home starts selected with the filled icon and white
            // text, 1 and 2 start with empty icons and the inactive color; updateTabItem later
            // toggles these same views.
            for (int i = 0; i < 3; i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_tab, null);
                TextView txtTab = view.findViewById(R.id.txt_tab);
                ImageView imgTab = view.findViewById(R.id.img_tab);

                if (i == 0) {
                    imgTab.setImageResource(R.drawable.ic_home_fill);
                    txtTab.setText(getString(R.string.home));
                    txtTab.setTextColor(ContextCompat.getColor(appContext, R.color.colorWhite));
                }
                if (i == 1) {
                    imgTab.setImageResource(R.drawable.ic_heart_white_empty);
                    txtTab.setText(getString(R.string.my_recipes));
                    txtTab.setTextColor(ContextCompat.getColor(appContext, R.color.colorWhiteInactive));
                }
                if (i == 2) {
                    imgTab.setImageResource(R.drawable.ic_user_empty);
                    txtTab.setText(getString(R.string.profile));
                    txtTab.setTextColor(ContextCompat.getColor(appContext, R.color.colorWhiteInactive));
                }

                // Tabs are added in loop order, so the tab at position i matches page i of the
                // pager.
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setCustomView(view);
                tabLayout.addTab(tab);
            }
        }

        categoryList = new ArrayList<>();
        categoryAdapter = new MenuAdapter(MainActivity.this, categoryList);

        categoryRecyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this, RecyclerView.VERTICAL, false));
        categoryRecyclerView.setAdapter(categoryAdapter);

        // Loads the drawer categories asynchronously; CategoryMenuCallback gets this activity so
        // it can fill categoryList and the adapter.
        RecipeApiProvider.getService(this).getCategoryMenu().enqueue(new CategoryMenuCallback(this));

        // Picking a category in the drawer opens its fragment and closes the drawer.
        categoryAdapter.clickListener = category -> {
            openCategory(category.name, category.id);
            drawerLayout.closeDrawer(GravityCompat.START);
        };

        // Pushes SearchFragment onto the back stack and turns the toolbar into a search bar: the
        // search icon hides, the text field shows and gets focus with the keyboard, and the back
        // arrow replaces the menu icon.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.frameMain, new SearchFragment(), "fragment_search_tag");
                // Being on the back stack lets the back arrow and onBackPressed pop the search and
                // let handleBack restore the toolbar.
                transaction.addToBackStack("");
                transaction.commit();

                v.setVisibility(View.GONE);
                searchEditText.requestFocus();
                showKeyboard();

                menuButton.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
                headerTitle.setVisibility(View.GONE);
                searchContent.setVisibility(View.VISIBLE); //LinearLayout
            }
        });

        // Same path as the system back key while fragments are stacked; handleBack then matches
        // the toolbar to what remains.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // popBackStack is asynchronous, so the count logged and read in handleBack is
                // still the count before the pop; handleBack's checks of entryCount greater than 1
                // rely on that.
                if (fragmentManager.getBackStackEntryCount() > 0) {
                    fragmentManager.popBackStack();

                }
                Log.d("QQQ", "Count Stack: " + fragmentManager.getBackStackEntryCount());
                handleBack();
            }
        });

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });

        // Tab selection and page changes are handled in MainTabListener and
        // MainPageChangeListener, each given this activity.
        tabLayout.addOnTabSelectedListener(new MainTabListener(this));

        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));

        // Sets the global ad flag after the load decision above, so it only affects later checks
        // such as those in openRecipeDetail.
        AppConfig.adsEnabled = true;

        // Locked closed, the drawer opens only through the menu button, not by a swipe from the
        // edge.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Database version 1 is passed to the helper, and the table is created right after with IF
        // NOT EXISTS, so reopening the activity keeps earlier rows.
        dbHelper = new DatabaseHelper(appContext,
                getResources().getString(R.string.db_recent_viewed),
                null, 1);
        // Columns: a local autoincrement id that gives insertion order, the server recipe id, and
        // the fields shown in the recent list; openDetailActivity writes and scans this table.
        dbHelper.getWritableDatabase().execSQL(
                "CREATE TABLE IF NOT EXISTS Recipes(id INTEGER PRIMARY KEY AUTOINCREMENT, id_recipes INTEGER," +
                        " name VARCHAR(200), timeToCook VARCHAR(100), like INTEGER, url VARCHAR(200))");
    }

    /**
     * Static entry point so other classes, such as the ad callback, can ask for a fresh
     * interstitial with just the activity.
     */
    public static void reloadInterstitial(MainActivity activity) {
        activity.loadInterstitialAd();
    }

    /**
     * Each call starts a new load; the callbacks replace interstitialAd with the new ad or with
     * null, so the last one to finish wins.
     */
    public final void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.step_ad_unit_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.i("TAG_ADS", "onAdFailedToLoad: " + loadAdError.getMessage());
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        super.onAdLoaded(ad);
                        interstitialAd = ad;
                        Log.i("TAG_ADS", "onAdLoaded");
                        // The full-screen callback gets this activity, so what happens after the
                        // ad is dismissed or fails to show is handled there, not here.
                        interstitialAd.setFullScreenContentCallback(new AdFullScreenCallback(MainActivity.this));
                    }
                });
    }

    /**
     * Does nothing but show a toast when offline; otherwise it replaces frameMain with a
     * CategoryFragment for the given id.
     */
    public void openCategory(String title, int id) {
        if (!RecipeApiProvider.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(appContext, getString(R.string.error_message_network), Toast.LENGTH_SHORT).show();
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Bundle args = new Bundle();
        args.putInt("category_id", id);
        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(args);
        transaction.replace(R.id.frameMain, fragment, "fragment_category_tag");
        transaction.addToBackStack("");
        // commitAllowingStateLoss lets the replacement go through even after the activity state
        // has been saved, at the cost of the change being lost if the activity is then restored.
        transaction.commitAllowingStateLoss();

        menuButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        headerTitle.setText(title);
        // The title is also stored in AppConfig because handleBack puts it back on the toolbar
        // when returning to the category from a deeper screen.
        AppConfig.categoryTitle = title;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Log.d("QQQ", "MainActivity - onRestart - pos: " + currentTab);
        // Only the my recipes tab is reloaded on restart, so favorites and recent views pick up
        // changes made in DetailActivity.
        if (currentTab == 1)
            refreshTab(currentTab);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Hides the soft keyboard when a touch ends or moves outside the focused text field, then
     * passes the event on as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v = getCurrentFocus();
        // WebView classes are left out because their focused views extend EditText from another
        // package, and the check uses the view's class name.
        if (v != null &&
                (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) &&
                v instanceof EditText &&
                !v.getClass().getName().startsWith("android.webkit.")) {
            int screenCoords[] = new int[2];
            v.getLocationOnScreen(screenCoords);
            // Converts the raw screen point into the field's parent coordinates, so it can be
            // compared with getLeft and friends; example: field on screen at x 100 with left 20,
            // touch rawX 50 gives x 50 + 20 - 100 = -30, which is left of 20, so the keyboard
            // hides.
            float x = ev.getRawX() + v.getLeft() - screenCoords[0];
            float y = ev.getRawY() + v.getTop() - screenCoords[1];

            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom())
                hideKeyboard(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Decides how to reach a recipe's detail screen: directly, through an interstitial, or through
     * an unlock dialog first; the arguments are kept in the pending fields before anything else so
     * later handlers can use them.
     */
    public void openRecipeDetail(RecipeSummary info, Recipe detail, int recipeId) {
        pendingRecipe = info;
        pendingRecipeDetail = detail;
        pendingRecipeId = recipeId;

        if (!RecipeApiProvider.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(appContext, getString(R.string.error_message_network), Toast.LENGTH_SHORT).show();
            return;
        }
        // When fu.W returns true or the unlock dialog has already been shown once, the dialog is
        // skipped; otherwise the else branch shows it once and sets the flag so later calls take
        // this branch.
        if (fu.W(getApplicationContext()) || AppConfig.unlockDialogShown) {
            // When the ad is shown this method does not open the detail screen itself; only the
            // fallback branch calls openDetailActivity directly.
            if (interstitialAd != null && AppConfig.adsEnabled)
                interstitialAd.show(MainActivity.this);
            else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
                openDetailActivity(info, detail, recipeId);
            }
        } else {
            // The flag is set before the dialog appears, so even closing it with the X leaves the
            // flag set and the next call skips the dialog.
            AppConfig.unlockDialogShown = true;
            unlockDialog = new Dialog(this);
            unlockDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so a tap outside leaves it open; the key listener below handles back
            // and escape instead.
            unlockDialog.setCancelable(false);
            unlockDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Reacts only to a finished, uncanceled back or escape press, and then closes
                    // the whole activity, not just the dialog.
                    if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE)
                            && event.isTracking() && !event.isCanceled()) {
                        finish();
                        return true;
                    }
                    return false;
                }
            });
            unlockDialog.setContentView(R.layout.dialog_unlock);
            LinearLayout unlockOnceButton = unlockDialog.findViewById(R.id.ln_UnlockOnce);
            LinearLayout removeAdsButton = unlockDialog.findViewById(R.id.ln_RemoveAds);
            ImageView cancelButton = unlockDialog.findViewById(R.id.imgClose);

            unlockOnceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the pending fields because this runs later, from the dialog, with the
                    // same ad check as the direct branch.
                    if (interstitialAd != null && AppConfig.adsEnabled)
                        interstitialAd.show(MainActivity.this);
                    else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                        openDetailActivity(pendingRecipe, pendingRecipeDetail, pendingRecipeId);
                    }
                    unlockDialog.dismiss();
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unlockDialog.dismiss();
                }
            });

            removeAdsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Going premium needs the network; offline, the dialog stays open and shows a
                    // toast.
                    if (RecipeApiProvider.isNetworkAvailable(getApplicationContext())) {
                        startActivity(new Intent(MainActivity.this, GoPremiumActivity.class));
                        unlockDialog.dismiss();
                    } else {
                        Toast.makeText(appContext, getString(R.string.error_message_network), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // The dialog fills the screen in pixels, and the transparent background lets the
            // layout draw its own backdrop.
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            unlockDialog.getWindow().setLayout(width, height);
            unlockDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            unlockDialog.show();
        }
    }

    /**
     * Records a recipe in the recent table when needed, then starts DetailActivity with the chosen
     * id under the extra recipes_id.
     */
    public final void openDetailActivity(RecipeSummary info, Recipe detail, int id) {
        // An id of -1 means no explicit id was given, so the id comes from info, or from detail
        // when info is null; example: id -1 with info.id 42 gives 42, while id 7 gives 7 whatever
        // info holds.
        int recipeId = id != -1 ? id : (info != null ? info.id : detail.id);
        Log.d("QQQ", "Recipes detail id: " + recipeId);
        // Only the -1 case writes to the recent table; an explicit id opens the screen without
        // recording it.
        if (id == -1) {
            int alreadyInRecent = 0;
            String name = info != null ? info.name : detail.name;
            String timeToCook = info != null ? info.timeToCook : detail.timeToCook;
            int like = info != null ? info.like : detail.like;
            String url = info != null ? info.url : detail.url;
            // Looks only at the ten newest rows, newest first; a recipe last viewed eleven or more
            // inserts ago is inserted again as a new row.
            Cursor cursor = dbHelper
                    .getReadableDatabase()
                    .rawQuery("SELECT id, id_recipes FROM Recipes ORDER BY id DESC LIMIT 10", null);

            while (cursor.moveToNext()) {
                int storedRecipeId = cursor.getInt(1);
                Log.d("QQQ1", "#" + cursor.getInt(0) + " ID recipes current: " + cursor.getInt(1) + " - " + recipeId);
                // Column 1 is id_recipes; the first match stops the scan and skips the insert.
                if (storedRecipeId == recipeId) {
                    Log.d("QQQ1", "=> PING GO *****");
                    alreadyInRecent = 1;
                    break;
                }
            }
            cursor.close();
            if (alreadyInRecent == 0) {
                // Passing null for the autoincrement id lets SQLite assign the next local id; each
                // value goes in as text, and String.valueOf turns a null field into the text null.
                dbHelper.getWritableDatabase().execSQL(
                        "INSERT INTO Recipes VALUES(null, ?, ?, ?, ?, ?)",
                        new Object[]{String.valueOf(recipeId), String.valueOf(name),
                                String.valueOf(timeToCook), String.valueOf(like), String.valueOf(url)});
                Log.d("QQQ1", "Add recipes to Recent Viewed success: " + recipeId + " - " + name);
            } else
                Log.d("QQQ1", "Add recipes to Recent Viewed not execute: " + recipeId + " - " + name);
        }
        Intent intent = new Intent(MainActivity.this, DetailActivity.class);
        intent.putExtra("recipes_id", recipeId);
        startActivity(intent);
    }

    /**
     * Reloads the content of the tab fragment at the given position; each case checks the
     * fragment's type first, so a page that is missing or of another type is skipped.
     */
    public final void refreshTab(int position) {
        switch (position) {
            case 0:
                Fragment fragHome = pagerAdapter.fragments.get(position);
                if (fragHome instanceof HomeFragment) {
                    // Home reloads only when one of the two flags is set, and both are cleared
                    // first so the next call does nothing until a flag is set again.
                    if (AppConfig.refreshHome || AppConfig.refreshOnBack) {
                        AppConfig.refreshHome = false;
                        AppConfig.refreshOnBack = false;
                        // Shows the loading overlay; hiding it is left to the code HomeFragment
                        // calls, since nothing here sets it back.
                        setLoading(true);
                        HomeFragment homeFragment = (HomeFragment) pagerAdapter.fragments.get(position);
                        homeFragment.resetData();
                        homeFragment.loadRecipes();
                        homeFragment.loadCategories();
                    }
                }
                break;
            case 1:
                Fragment fragMy = pagerAdapter.fragments.get(position);
                if (fragMy instanceof MyRecipesFragment) {
                    MyRecipesFragment myFragment = (MyRecipesFragment) pagerAdapter.fragments.get(position);
                    // Favorites always reload; recent views reload only when refreshMyRecipes is
                    // false.
                    myFragment.loadFavorites();
                    if (!AppConfig.refreshMyRecipes)
                        myFragment.loadRecentViewed();
                }
                break;
            case 2:
                Fragment fragProfile = pagerAdapter.fragments.get(position);
                if (fragProfile instanceof ProfileFragment) {
                    ProfileFragment profileFragment = (ProfileFragment) pagerAdapter.fragments.get(position);
                    // Profile reloads the user info and then redraws its view.
                    profileFragment.loadUserInfo();
                    profileFragment.updateView();
                }
                break;
        }
    }

    /**
     * Set only in the guest branch of onCreate; it routes activity results to the Facebook login
     * callback.
     */
    public CallbackManager callbackManager;

    /**
     * Starts Google's account picker; the result comes back to onActivityResult under RC_SIGN_IN.
     */
    public void startGoogleSignIn() {
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            // getResult throws ApiException when sign-in failed or was canceled, which lands in
            // the catch block and only logs.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = task.getResult(ApiException.class);
                Log.d("QQQ", "firebaseAuthWithGoogle:" + account.getId());
                String idToken = account.getIdToken();
                // Only the ID token is used; the access token argument is null.
                GoogleAuthCredential credential = new GoogleAuthCredential(idToken, null);
                // Firebase finishes the sign-in asynchronously and calls onSignInComplete; the
                // listener is tied to this activity, so it is dropped when the activity stops.
                firebaseAuth.signInWithCredential(credential).addOnCompleteListener(MainActivity.this, this::onSignInComplete);
            } catch (ApiException e) {
                // Google Sign In failed
                Log.w("QQQ", "Google sign in failed", e);
            }
        }
        // Every result, Google or not, is also forwarded to the Facebook callback manager, which
        // picks out its own request codes.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * With fragments stacked, back pops one and fixes the toolbar; at the top level it needs two
     * presses within two seconds to exit.
     */
    @Override
    public void onBackPressed() {
        if (fragmentManager.getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            handleBack();
        } else {
            if (exitPending) {
                super.onBackPressed();
                return;
            }
            // The first press arms the flag and a Handler on the main thread clears it after 2000
            // ms; only a press before then reaches super.onBackPressed.
            exitPending = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
        Log.d("QQQ", "Count Stack: " + fragmentManager.getBackStackEntryCount());
    }

    /**
     * Sets the toolbar for the screen that appears after a pop; it runs right after popBackStack,
     * so the count and fragments still describe the state before the pop completes.
     */
    public final void handleBack() {
        // Because the pop has not yet run, entryCount greater than 1 means at least one stacked
        // screen stays after it; a count of 1 drops to the else branch, which restores the tab
        // toolbar.
        int entryCount = fragmentManager.getBackStackEntryCount();
        CategoryFragment categoryFragment = (CategoryFragment) getSupportFragmentManager().findFragmentByTag("fragment_category_tag");
        RecipesDetailFragment detailFragment = (RecipesDetailFragment) getSupportFragmentManager().findFragmentByTag("fragment_detail_tag");
        SearchFragment searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentByTag("fragment_search_tag");

        // A category fragment being removed while another entry remains means the user is going
        // back to the category screen, so its title and search icon return.
        if (categoryFragment != null && categoryFragment.isRemoving() && entryCount > 1) {
            Log.d("QQQ", "BACK CategoryFragment");

            menuButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            headerTitle.setVisibility(View.VISIBLE);
            headerTitle.setText(AppConfig.categoryTitle);
            searchContent.setVisibility(View.GONE);
            searchButton.setVisibility(View.VISIBLE);
            ingredientsButton.setVisibility(View.GONE);
            likeButton.setVisibility(View.GONE);

        } else if (detailFragment != null && detailFragment.isVisible() && entryCount > 1) {
            Log.d("QQQ", "BACK RecipesDetailFragment");

            // recipesDetailList works as a stack of opened recipes; with size 3, index 2 is
            // removed and index 1 becomes the shown recipe, while with size 1 nothing is removed.
            if (AppConfig.recipesDetailList.size() > 1) {
                //case try get recipesDetailList current (loại bỏ phần từ cuối danh sách)
                int idx = AppConfig.recipesDetailList.size() - 1;
                AppConfig.recipesDetailList.remove(idx);
                //then get last recipesDetailList (lấy phần tử cuối cùng của danh sách)
                int lastIdx = AppConfig.recipesDetailList.size();
                int currentIdx = lastIdx - 1;
                Recipe previousRecipe = AppConfig.recipesDetailList.get(currentIdx);

                //update favorite image
                detailFragment.liked = previousRecipe.haveLike;
                // The detail fragment is reused, so its like state, servings and ingredients are
                // overwritten with the previous recipe's values rather than rebuilt.
                detailFragment.likeImage.setImageResource(previousRecipe.haveLike
                        ? R.drawable.ic_heart_green_fill
                        : R.drawable.ic_heart_green_empty);
                //update servings
                detailFragment.servings = previousRecipe.servings;
                // One serving uses its own string; any other count is formatted into the plural
                // string, e.g. 4 gives the for_servings text with 4.
                detailFragment.servingText.setText(detailFragment.servings == 1 ?
                        detailFragment.context.getResources().getString(R.string.for_1_serving)
                        : detailFragment.context.getResources()
                        .getString(R.string.for_servings, detailFragment.servings));
                //update ingredients adapter
                if (detailFragment.ingredients.size() > 0)
                    detailFragment.ingredients.clear();
                // The previous recipe's ingredients are copied into the fragment's list, so
                // clearing that list later does not empty the stored recipe.
                detailFragment.ingredients.addAll(previousRecipe.ingredients);
                if (detailFragment.ingredients.size() > 0)
                    Log.d("QQQ", "Ingredient from fragment => Serving: "
                            + detailFragment.servings + " - Count: "
                            + detailFragment.ingredients.size() + " - Name: "
                            + detailFragment.ingredients.get(0).amount
                            + " " + detailFragment.ingredients.get(0).name);
                // A new adapter and layout manager are attached so the list redraws from the
                // replaced data.
                detailFragment.ingredientsAdapter = new IngredientAdapter(detailFragment.context, detailFragment.ingredients);
                detailFragment.ingredientsRecycler.setLayoutManager(new LinearLayoutManager(detailFragment.context, RecyclerView.VERTICAL, false));
                detailFragment.ingredientsRecycler.setAdapter(detailFragment.ingredientsAdapter);

                //check current data
                Log.d("QQQ", "Current recipe: " + previousRecipe.id + " - Name: " + previousRecipe.name);
                if (previousRecipe.ingredients.size() > 0)
                    Log.d("QQQ", "Ingredient from activity => Serving: "
                            + previousRecipe.servings + " - Count: "
                            + previousRecipe.ingredients.size() + " - Name: "
                            + previousRecipe.ingredients.get(0).amount
                            + " "
                            + previousRecipe.ingredients.get(0).name);
            }
            Log.d("QQQ", "AppConfig.recipesDetailList index current: " + AppConfig.recipesDetailList.size());

            // Toolbar for the detail screen: back arrow, ingredients and like buttons, no title or
            // search.
            menuButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            headerTitle.setVisibility(View.GONE);
            searchContent.setVisibility(View.GONE);
            searchButton.setVisibility(View.GONE);
            ingredientsButton.setVisibility(View.VISIBLE);
            likeButton.setVisibility(View.VISIBLE);

        } else if (searchFragment != null && searchFragment.isVisible() && entryCount > 1) {
            Log.d("QQQ", "BACK SearchFragment");

            menuButton.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
            headerTitle.setVisibility(View.GONE);
            searchContent.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.GONE);
            ingredientsButton.setVisibility(View.GONE);
            likeButton.setVisibility(View.GONE);

        } else {
            // Reached when no stacked screen remains after the pop; the recipe stack is emptied
            // and the tab toolbar comes back.
            Log.d("QQQ", "BACK to TOP");
            AppConfig.recipesDetailList.clear();
            updateToolbar();
            // refreshOnBack set elsewhere, for example by applyRefreshFlags after a login on a
            // detail screen, makes the current tab reload on the way back.
            if (AppConfig.refreshOnBack)
                refreshTab(currentTab);
        }
    }

    /**
     * Puts the toolbar in its tab-level state and titles it from currentTab; a value outside 0 to
     * 2 leaves the title empty.
     */
    public final void updateToolbar() {
        menuButton.setVisibility(View.VISIBLE);
        backButton.setVisibility(View.GONE);
        headerTitle.setVisibility(View.VISIBLE);
        searchContent.setVisibility(View.GONE);
        searchButton.setVisibility(View.VISIBLE);
        ingredientsButton.setVisibility(View.GONE);
        likeButton.setVisibility(View.GONE);

        String title = "";
        switch (currentTab) {
            case 0:
                title = getResources().getString(R.string.home);
                break;
            case 1:
                title = getResources().getString(R.string.my_recipes);
                break;
            case 2:
                title = getResources().getString(R.string.profile);
                break;
        }

        headerTitle.setText(title);
    }

    /**
     * Toggles one tab's custom view between selected and unselected icon and text color; for any
     * position it also sets the header title to that tab's name.
     */
    public static void updateTabItem(MainActivity mainActivity, View view, int position, boolean selected) {
        TextView txtTab = view.findViewById(R.id.txt_tab);
        ImageView imgTab = view.findViewById(R.id.img_tab);
        // Positions match the order the tabs were built in onCreate: 0 home, 1 my recipes, 2
        // profile.
        if (position == 0) {
            imgTab.setImageResource(selected ? R.drawable.ic_home_fill : R.drawable.ic_home_empty);
            txtTab.setTextColor(selected ? ContextCompat.getColor(mainActivity.appContext, R.color.colorWhite)
                    : ContextCompat.getColor(mainActivity.appContext, R.color.colorWhiteInactive));
            // Runs whether selected is true or false, so the header title follows the last tab
            // passed in.
            mainActivity.headerTitle.setText(mainActivity.getResources().getString(R.string.home));
        }
        if (position == 1) {
            imgTab.setImageResource(selected ? R.drawable.ic_heart_white_fill : R.drawable.ic_heart_white_empty);
            txtTab.setTextColor(selected ? ContextCompat.getColor(mainActivity.appContext, R.color.colorWhite)
                    : ContextCompat.getColor(mainActivity.appContext, R.color.colorWhiteInactive));
            mainActivity.headerTitle.setText(mainActivity.getResources().getString(R.string.my_recipes));
        }
        if (position == 2) {
            imgTab.setImageResource(selected ? R.drawable.ic_user_full : R.drawable.ic_user_empty);
            txtTab.setTextColor(selected ? ContextCompat.getColor(mainActivity.appContext, R.color.colorWhite)
                    : ContextCompat.getColor(mainActivity.appContext, R.color.colorWhiteInactive));
            mainActivity.headerTitle.setText(mainActivity.getResources().getString(R.string.profile));
        }
    }

    /**
     * Returns to the top level from any depth, empties the recipe stack, then reloads the current
     * tab and resets the toolbar.
     */
    public static void refreshTabContent(MainActivity activity) {
        // POP_BACK_STACK_INCLUSIVE with a null name pops every entry, not just the top one.
        if (activity.fragmentManager.getBackStackEntryCount() > 0) {
            // pop every entry of the back stack
            activity.fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        ArrayList<Recipe> detailList = AppConfig.recipesDetailList;
        // The null and size checks only skip an empty list; the clear itself goes through the same
        // AppConfig field.
        if (detailList != null && detailList.size() > 0) {
            AppConfig.recipesDetailList.clear();
        }
        // The refresh runs before the toolbar update, both on the current tab.
        activity.refreshTab(activity.currentTab);
        activity.updateToolbar();
    }

    /**
     * Sends the name and email from a social sign-in to the recipe server; on success it stores
     * the user and token and refreshes the affected screens.
     */
    public final void loginWithAccount(String name, String email) {
        // An empty email or the literal text null or NULL is rejected before any request, with a
        // toast asking for another account.
        if (TextUtils.isEmpty(email) || email.equals("null") || email.equals("NULL")) {
            Toast.makeText(this, getString(R.string.login_failed_try_other_account),
                    Toast.LENGTH_SHORT).show();
        } else {
            Call<LoginResponse> call = RecipeApiProvider.getService(this).login(name, email);
            // The overlay shows from here until either callback hides it, on every outcome.
            setLoading(true);
            call.enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    // Success requires a body with data and a user; anything else is treated as an
                    // error response.
                    if (response.body() != null && response.body().data != null && response.body().data.user != null) {
                        Log.d("QQQ", "Login server success - ID: " + response.body().data.user.id);
                        // These global fields switch the app out of guest mode, so the guest setup
                        // in a later onCreate is skipped.
                        AppConfig.isLoggedIn = true;
                        AppConfig.guestMode = false;
                        AppConfig.userId = response.body().data.user.id;
                        // The token is saved through RecipeApiProvider, presumably for later
                        // requests it makes.
                        RecipeApiProvider.saveToken(getApplicationContext(), response.body().data.token);
                        AppConfig.currentUser = response.body().data.user;
                        // Reloads the screens that asked for a refresh now that a user is logged
                        // in.
                        applyRefreshFlags(MainActivity.this);

                    } else {
                        Log.d("QQQ", "Login User ERROR");
                        try {
                            // Tries to show the server's error.message text; any failure reading
                            // or parsing the error body falls back to the default error toast.
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            Toast.makeText(getApplicationContext(), jObjError.getJSONObject("error").getString("message"), Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            RecipeApiProvider.showDefaultError(getApplicationContext());
                        }
                    }
                    setLoading(false);
                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    Log.d("QQQ", "Login User failed: " + t.getMessage());
                    RecipeApiProvider.showError(getApplicationContext(), t);
                    setLoading(false);
                }
            });
        }
    }

    /**
     * Applies and clears the refresh flags set before a login: a visible detail fragment reloads
     * and marks the tab for refresh on back, and the current tab reloads if my recipes or profile
     * asked for it.
     */
    public static void applyRefreshFlags(MainActivity mainActivity) {
        if (AppConfig.reloadAfterLogin) {
            RecipesDetailFragment detailFragment = (RecipesDetailFragment) mainActivity.getSupportFragmentManager().findFragmentByTag("fragment_detail_tag");
            // refreshOnBack is set only when the detail fragment is actually showing, so
            // handleBack reloads the tab once the user leaves it.
            if (detailFragment != null && detailFragment.isVisible()) {
                detailFragment.loadRecipeDetail();
                AppConfig.refreshOnBack = true;
            }
        }
        // One refresh of the current tab covers both flags; the tab that is not current is not
        // reloaded here.
        if (AppConfig.refreshMyRecipes || AppConfig.refreshProfile)
            mainActivity.refreshTab(mainActivity.currentTab);
        // All three flags are cleared whether or not anything was refreshed, so each request is
        // handled only once.
        AppConfig.reloadAfterLogin = false;
        AppConfig.refreshMyRecipes = false;
        AppConfig.refreshProfile = false;
    }

    // Handles the result of the Firebase sign-in with the Google credential
    public void onSignInComplete(Task task) {
        // A failed task only logs; no toast is shown and the user stays a guest.
        if (task.isSuccessful()) {
            // Sign in success
            Log.d("QQQ", "signInWithCredential:success");
            // Read after success, so it is the user just signed in with the Google credential.
            FirebaseUser user = firebaseAuth.getCurrentUser();
            if (user != null) {
                String name = user.getDisplayName();
                String email = user.getEmail();
                // When the Firebase user lacks a name or email, the entry at index 1 of the
                // provider data is used if it is the google.com provider; both values are replaced
                // together.
                if (name == null || email == null) {
                    Log.d("QQQ", "Google Name: " + name + " - Email: " + email);
                    List<? extends UserInfo> providerData = user.getProviderData();
                    if (providerData.size() > 1 && providerData.get(1).getProviderId().equals("google.com")) {
                        name = providerData.get(1).getDisplayName();
                        email = providerData.get(1).getEmail();
                    }
                }
                Log.d("QQQ", "Google user info: " + name + " - " + email + " - " + user.getUid());
                // The name and email go to the recipe server even if still null; loginWithAccount
                // rejects a missing email with a toast.
                loginWithAccount(name, email);
            } else {
                Log.d("QQQ", "Google User NULL");
            }
        } else {
            Log.w("QQQ", "signInWithCredential:failure", task.getException());
        }
    }

    /**
     * Hides the keyboard using the window token of the activity's decor view, so it works
     * whichever view has focus.
     */
    public void hideKeyboard(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService may return null, and then the call is skipped.
            if (imm != null)
                imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Shows only a dialog that exists and is not already on screen; in a session that skipped the
     * guest branch nothing happens.
     */
    public void showLoginDialog() {
        if (loginDialog != null && !loginDialog.isShowing())
            loginDialog.show();
    }

    /**
     * SHOW_FORCED keeps the keyboard up until it is hidden explicitly, as dispatchTouchEvent does
     * on a touch outside the field.
     */
    public void showKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // A toggle, so calling it while the keyboard is already showing hides it instead.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Shows or hides the full-screen loading overlay; Glide loads the loading image into it on
     * each call, even when hiding.
     */
    public void setLoading(boolean show) {
        Glide.with(MainActivity.this)
                .load(R.drawable.ic_loading)
                .into(loadingImage);
        // Only visibility changes here; the overlay covers the screen until a later call passes
        // false.
        loadingLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
