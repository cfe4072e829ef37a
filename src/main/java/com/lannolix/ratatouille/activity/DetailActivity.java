/*
 * Shows one recipe, picked by the integer "recipes_id" intent extra, and lets the user like it,
 * add or read tips, open a step-by-step view and see ingredients in a side drawer. onCreate binds
 * views, may load a banner ad and builds a login dialog for guests. It then attaches three list
 * adapters to empty lists and calls loadRecipeDetail, whose Retrofit callback fills those lists
 * and the header. Google sign-in runs startGoogleSignIn, then onActivityResult, then a Firebase
 * credential sign-in, then onFirebaseSignInComplete and then loginWithUserInfo, while Facebook
 * results are passed through the callback manager. A successful server login updates the shared
 * AppConfig state and reloads the detail with reloadAfterLogin set, so only the like state is
 * refreshed.
 */
package com.lannolix.ratatouille.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthCredential;
import com.lannolix.ratatouille.R;
import com.lannolix.ratatouille.customView.MyButtonBold;
import com.lannolix.ratatouille.customView.MyTextView;
import com.lannolix.ratatouille.customView.MyTextViewBold;
import com.lannolix.ratatouille.network.response.IngredientResponse;
import com.lannolix.ratatouille.network.response.PreparationResponse;

import com.facebook.CallbackManager;
import d.e.b.d.h.a.fu;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.UserInfo;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.ApiException;
import com.facebook.internal.CallbackManagerImpl;
import app.callback.DetailSignOutListener;
import app.callback.DetailFacebookCallback;
import app.callback.DetailAdListener;
import app.callback.DetailWebViewClient;
import app.adapters.IngredientAdapter;
import app.adapters.NutritionAdapter;
import app.adapters.PreparationAdapter;
import app.network.response.Comment;
import app.network.response.NutritionInfo;
import app.network.response.Recipe;
import app.network.response.LoginResponse;
import app.network.response.ActionResponse;
import app.info.AppConfig;
import app.api.RecipeApiProvider;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import org.json.JSONObject;

public class DetailActivity extends AppCompatActivity {

    public DrawerLayout drawerLayout;
    public Context appContext;

    public ImageView backButton;
    public MyButtonBold ingredientsButton;
    public ImageView likeButton;

    /**
     * Like state as last reported by the server; toggleLikeRecipe sends its negation and flips
     * this only after a successful response.
     */
    public boolean liked;

    public NavigationView ingredientsNavigationView;
    public RecyclerView ingredientsRecyclerView;
    public MyTextView servingText;
    public RecyclerView preparationRecyclerView;

    public LinearLayout nutritionLayout, preparationLayout;
    public RecyclerView nutritionRecyclerView;
    public MyTextViewBold viewNutritionText;
    public MyButtonBold addTipButton, seeAllTipsButton, stepByStepButton;

    public ImageView thumbnailImage;
    public MyTextViewBold recipeNameText, recipeAuthorText, timeToCookText;
    public RelativeLayout loadingLayout, nutritionInfoLayout;

    public RelativeLayout topTipLayout;
    public CircleImageView topTipAvatar;
    public MyTextViewBold topTipUsername;
    public MyTextView topTipContent;

    /**
     * The web view holds the embedded video; the video thumbnail and play button sit over it until
     * one of them is tapped.
     */
    public FrameLayout videoContentFrame;
    public WebView videoWebView;
    public ImageView videoThumbnailImage, playVideoButton;

    public ArrayList<NutritionInfo> nutritionList;
    public NutritionAdapter nutritionAdapter;

    public ArrayList<PreparationResponse> preparationList;
    public PreparationAdapter preparationAdapter;

    public ArrayList<IngredientResponse> ingredientList;
    public IngredientAdapter ingredientAdapter;

    /**
     * recipeId stays 0 when the intent has no extras, and loadRecipeDetail does nothing for 0;
     * servings comes from the last full load and picks the singular or plural serving text.
     */
    public int recipeId, servings;
    /**
     * Created only in guest mode when not logged in; showLoginDialog does nothing while it is
     * null.
     */
    public Dialog loginDialog;
    public LoginButton facebookLoginButton;
    /**
     * callbackManager gets every activity result so the Facebook login button's callback can run;
     * googleSignInClient and firebaseAuth are set up only in the guest branch of onCreate.
     */
    public CallbackManager callbackManager;
    public FirebaseAuth firebaseAuth;
    public GoogleSignInClient googleSignInClient;

    public AdView adView;
    /**
     * Set by each full detail load and passed to the tip screens; it is null until the first load
     * completes.
     */
    public String recipeName;

    /**
     * Both click handlers go to simulateTapOnWebView, which hides the overlay and taps the video
     * web view.
     */
    public void onPlayButtonClick(View view) {
        simulateTapOnWebView(videoWebView);
    }

    public void onThumbnailClick(View view) {
        simulateTapOnWebView(videoWebView);
    }

    /**
     * Views are bound first because the ad, dialog and adapter setup all use them, and the
     * adapters must exist before loadRecipeDetail so its callback has lists to fill.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        MobileAds.initialize(this, initializationStatus -> Log.d("TAG_ADS", "Init ad view recipes detail"));

        drawerLayout = findViewById(R.id.drawerLayout);
        backButton = findViewById(R.id.imgBack);
        ingredientsButton = findViewById(R.id.btnIngredients);
        likeButton = findViewById(R.id.imgLike);

        ingredientsNavigationView = findViewById(R.id.navigationViewIngredients);
        // The ingredient list and serving text live in the navigation view's first header, which
        // is the drawer the ingredients button opens from the end edge.
        ingredientsRecyclerView = ingredientsNavigationView.getHeaderView(0).findViewById(R.id.recyclerViewIngredients);
        servingText = ingredientsNavigationView.getHeaderView(0).findViewById(R.id.txtForServing);
        preparationRecyclerView = findViewById(R.id.recyclerViewPreparation);

        nutritionLayout = findViewById(R.id.ln_nutrition_detail);
        nutritionRecyclerView = findViewById(R.id.recyclerViewNutrition);
        viewNutritionText = findViewById(R.id.viewNutrition);
        addTipButton = findViewById(R.id.btnAddTip);
        seeAllTipsButton = findViewById(R.id.btnSeeAllTips);
        stepByStepButton = findViewById(R.id.btnStepByStepMode);

        thumbnailImage = findViewById(R.id.imgRecipesDetailThumbnail);
        recipeNameText = findViewById(R.id.txtRecipesDetailName);
        recipeAuthorText = findViewById(R.id.txtRecipesDetailAuthor);
        timeToCookText = findViewById(R.id.txtRecipesDetailTimeToCook);
        loadingLayout = findViewById(R.id.rl_loading_recipes_detail);

        topTipLayout = findViewById(R.id.rl_top_tip);
        topTipAvatar = findViewById(R.id.civTopTip);
        topTipUsername = findViewById(R.id.txtTopTipUsername);
        topTipContent = findViewById(R.id.txtTopTipContent);

        videoWebView = findViewById(R.id.webViewRecipesDetailVideo);
        videoThumbnailImage = findViewById(R.id.imgThumbnailVideoDetail);
        playVideoButton = findViewById(R.id.imgPlayVideoDetail);
        videoContentFrame = findViewById(R.id.frameContentVideoDetail);
        adView = findViewById(R.id.adViewDetail);
        nutritionInfoLayout = findViewById(R.id.rl_nutrition_info);
        preparationLayout = findViewById(R.id.ln_preparation);

        appContext = getApplicationContext();

        // With no extras, or no such extra, recipeId stays 0.
        if (getIntent().getExtras() != null) {
            recipeId = getIntent().getIntExtra("recipes_id", 0);
        }

        // The banner is hidden when ads are switched off in AppConfig or when fu.W returns true
        // for the application context; otherwise one ad request is loaded and DetailAdListener
        // observes it.
        if (!AppConfig.showAds || fu.W(getApplicationContext())) {
            if (adView != null) {
                adView.setVisibility(View.GONE);
            }
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new DetailAdListener(this));
        }

        // Sign-in wiring is built only for a guest who is not logged in; for other users the
        // dialog, Firebase instance and Google client stay null.
        if (!AppConfig.isLoggedIn && AppConfig.guestMode) {
            // The hidden Facebook LoginButton inside the dialog does the actual Facebook login;
            // the visible Facebook button only forwards a click to it.
            if (loginDialog == null) {
                loginDialog = new Dialog(this);
                loginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                loginDialog.setContentView(R.layout.layout_login_dialog);
                loginDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ImageButton closeButton = loginDialog.findViewById(R.id.imbCloseLogin);
                Button btnLoginFacebook = loginDialog.findViewById(R.id.btnLoginFacebook);
                Button btnLoginGoogle = loginDialog.findViewById(R.id.btnLoginGoogle);
                Button btnMaybeLater = loginDialog.findViewById(R.id.btnMaybeLater);
                facebookLoginButton = loginDialog.findViewById(R.id.loginFbBtn);
                // Each dialog button dismisses the dialog right after starting its action.
                btnLoginGoogle.setOnClickListener(view -> {
                    startGoogleSignIn();
                    loginDialog.dismiss();
                });
                btnLoginFacebook.setOnClickListener(view -> {
                    facebookLoginButton.performClick();
                    loginDialog.dismiss();
                });
                btnMaybeLater.setOnClickListener(view -> loginDialog.dismiss());
                closeButton.setOnClickListener(view -> loginDialog.dismiss());
            }
            firebaseAuth = FirebaseAuth.getInstance();
            callbackManager = new CallbackManagerImpl();
            // Registering the callback links the results that onActivityResult hands to
            // callbackManager with DetailFacebookCallback.
            facebookLoginButton.setPermissions("email", "public_profile");
            facebookLoginButton.registerCallback(callbackManager, new DetailFacebookCallback(this));
            // Default sign-in options with an ID token requested for the web client id
            GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build();
            googleSignInClient = GoogleSignIn.getClient(this, googleSignInOptions);
        }

        // Each adapter keeps a reference to its list, so loadRecipeDetail later clears and refills
        // these same list objects and notifies the adapter instead of replacing them.
        preparationList = new ArrayList<>();
        this.preparationAdapter = new PreparationAdapter(getApplicationContext(), this.preparationList);
        preparationRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        preparationRecyclerView.setAdapter(preparationAdapter);

        nutritionList = new ArrayList<>();
        nutritionAdapter = new NutritionAdapter(getApplicationContext(),nutritionList);
        nutritionRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        nutritionRecyclerView.setAdapter(nutritionAdapter);

        ingredientList = new ArrayList<>();
        this.ingredientAdapter = new IngredientAdapter(this.appContext, this.ingredientList);
        ingredientsRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        ingredientsRecyclerView.setAdapter(this.ingredientAdapter);

        loadRecipeDetail();

        backButton.setOnClickListener(view -> finish());
        // Tapping a preparation step opens step-by-step mode at that step's position; the button
        // below opens it at the first step, position 0.
        preparationAdapter.listener = this::openStepByStepMode;

        stepByStepButton.setOnClickListener(view -> openStepByStepMode(0));

        // overridePendingTransition(0, 0) switches screens without an animation, as every
        // navigation from this screen does.
        seeAllTipsButton.setOnClickListener(view -> {
            Intent intent = new Intent(getApplicationContext(), RecipesAllTipActivity.class);
            intent.putExtra("recipes_id", recipeId);
            intent.putExtra("recipes_name", recipeName);
            startActivity(intent);
            overridePendingTransition(0, 0);
        });

        // A guest gets the login dialog; reloadAfterLogin is set before loadRecipeDetail, so that
        // call only refreshes the like icon and then clears the flag.
        addTipButton.setOnClickListener(view -> {
            if (AppConfig.isLoggedIn) {
                Intent intent = new Intent(getApplicationContext(), AddTipActivity.class);
                intent.putExtra("recipes_id", recipeId);
                intent.putExtra("recipes_name", recipeName);
                intent.putExtra("is_from_detail", true);
                startActivity(intent);
                overridePendingTransition(0, 0);
            } else {
                showLoginDialog();
                AppConfig.reloadAfterLogin = true;
                loadRecipeDetail();
            }
        });

        ingredientsButton.setOnClickListener(view -> drawerLayout.openDrawer(GravityCompat.END));

        // Guests see the login dialog instead of sending a like request.
        likeButton.setOnClickListener(view -> {
            if (AppConfig.isLoggedIn) {
                toggleLikeRecipe();
                return;
            }
            showLoginDialog();
        });

        // The label is chosen from the visibility just set, so it shows the collapse text while
        // the nutrition list is visible and the expand text while it is hidden.
        viewNutritionText.setOnClickListener(view -> {
            nutritionLayout.setVisibility(nutritionLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            viewNutritionText.setText(nutritionLayout.getVisibility() == View.VISIBLE ? appContext.getResources().getString(R.string.view_info_collapse) : appContext.getResources().getString(R.string.view_info_expand));
        });
    }

    /**
     * The result comes back through onActivityResult with MainActivity.RC_SIGN_IN as the request
     * code.
     */
    public void startGoogleSignIn() {
        startActivityForResult(googleSignInClient.getSignInIntent(), MainActivity.RC_SIGN_IN);
    }

    /**
     * Runs on the main thread when the Firebase credential sign-in finishes. On success the name
     * and email come from the Firebase user. If either is null, both are replaced from the second
     * provider entry when that entry's provider id is google.com, and loginWithUserInfo then sends
     * them to the server. A null user or a failed task is only logged.
     */
    public void onFirebaseSignInComplete(Task authResultTask) {
        if (authResultTask.isSuccessful()) {
            Log.d("QQQ", "signInWithCredential:success");
            FirebaseUser user = firebaseAuth.getCurrentUser();
            if (user != null) {
                String userName = user.getDisplayName();
                String userEmail = user.getEmail();
                if (userName == null || userEmail == null) {
                    Log.d("QQQ", "Google Name: " + userName + " - Email: " + userEmail);
                    // Fall back to the Google provider's profile data
                    List<? extends UserInfo> providerData = user.getProviderData();
                    if (providerData.size() > 1 && providerData.get(1).getProviderId().equals("google.com")) {
                        userName = providerData.get(1).getDisplayName();
                        userEmail = providerData.get(1).getEmail();
                    }
                }
                Log.d("QQQ", "Google user info: " + userName + " - " + userEmail + " - " + user.getUid());
                loginWithUserInfo(userName, userEmail);
                return;
            }
            Log.d("QQQ", "Google User NULL");
            return;
        }
        Log.w("QQQ", "signInWithCredential:failure", authResultTask.getException());
    }

    /**
     * Logs the user in to the app's own server with the name and email from sign-in. An empty
     * email, or the literal text null or NULL, is rejected with a toast and no request is made.
     * The loading overlay shows while the request runs and is hidden on every outcome.
     */
    public final void loginWithUserInfo(String name, String email) {
        if (TextUtils.isEmpty(email) || email.equals("null") || email.equals("NULL")) {
            Toast.makeText(this, getString(R.string.login_failed_try_other_account), Toast.LENGTH_SHORT).show();
            return;
        }
        Call<LoginResponse> call = RecipeApiProvider.getService(this).login(name, email);
        loadingLayout.setVisibility(View.VISIBLE);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // A missing body or missing data counts as failure. The message is read from an
                // error body shaped like {"error":{"message":...}}, and any parse problem shows
                // the default error. signOut then ends the Firebase, Facebook and Google sessions
                // because the server did not accept the user.
                if (response.body() == null || response.body().data == null) {
                    Log.d("QQQ", "Login User ERROR");
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        Toast.makeText(getApplicationContext(), jObjError.getJSONObject("error").getString("message"), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        RecipeApiProvider.showDefaultError(getApplicationContext());
                    }
                    signOut(DetailActivity.this);
                } else {
                    // Success marks the shared AppConfig state as logged in, stores the user and
                    // token, and reloads with reloadAfterLogin set so the like icon reflects this
                    // user.
                    Log.d("QQQ", "Login server success - ID: " + response.body().data.user.id);
                    AppConfig.isLoggedIn = true;
                    AppConfig.guestMode = false;
                    AppConfig.currentUser = response.body().data.user;
                    AppConfig.loginUpdated = true;
                    RecipeApiProvider.saveToken(getApplicationContext(), response.body().data.token);
                    AppConfig.reloadAfterLogin = true;
                    loadRecipeDetail();
                    Toast.makeText(DetailActivity.this, getResources().getString(R.string.login_success), Toast.LENGTH_SHORT).show();
                }
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Log.d("QQQ", "Login User failed: " + t.getMessage());
                RecipeApiProvider.showError(getApplicationContext(), t);
                loadingLayout.setVisibility(View.GONE);
                signOut(DetailActivity.this);
            }
        });
    }

    /**
     * Handles the Google sign-in result: the account's ID token becomes a Firebase credential, and
     * onFirebaseSignInComplete receives the outcome. An ApiException from the sign-in task, such
     * as a cancelled sign-in, is only logged. The result is then passed to callbackManager for
     * every request code, which is how the Facebook login button gets its result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MainActivity.RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount googleSignInAccount = task.getResult(ApiException.class);
                Log.d("QQQ", "firebaseAuthWithGoogle:" + googleSignInAccount.getId());
                GoogleAuthCredential credential = new GoogleAuthCredential(googleSignInAccount.getIdToken(), null);
                firebaseAuth.signInWithCredential(credential).addOnCompleteListener(this, this::onFirebaseSignInComplete);
            } catch (ApiException e) {
                Log.w("QQQ", "Google sign in failed", e);
            }
        }
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Facebook is logged out only when a current token exists and has not expired. Firebase and
     * the Google client are signed out only when a Firebase user is present, and the Google
     * sign-out completion is delivered on the main thread to DetailSignOutListener.
     */
    public static void signOut(DetailActivity activity) {
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (!(accessToken == null || accessToken.isExpired())) {
            LoginManager.getInstance().logOut();
            Log.d("QQQ", "Facebook logout");
        }
        if (firebaseAuth.getCurrentUser() != null) {
            FirebaseAuth.getInstance().signOut();
            Log.d("QQQ", "SignOut Firebase");
            // Same options as the sign-in client, so its Google session is signed out as well
            GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(activity.getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build();
            Task<Void> signOutTask = GoogleSignIn.getClient(activity.appContext, googleSignInOptions).signOut();
            signOutTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new DetailSignOutListener(activity));
        }
    }

    /**
     * Fetches the recipe for recipeId and shows it; nothing happens when recipeId is 0. Guests, or
     * a logged-in state without a current user, use the endpoint without a user id; otherwise the
     * current user's id is sent along. When AppConfig.reloadAfterLogin is set, only the like icon
     * is updated, the flag is cleared and the rest of the screen is left as it is.
     */
    @SuppressLint("SetTextI18n")
    public void loadRecipeDetail() {
        Call<Recipe> call;
        if (recipeId != 0) {
            if (loadingLayout.getVisibility() != View.VISIBLE) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
            if (AppConfig.currentUser == null || !AppConfig.isLoggedIn) {
                call = RecipeApiProvider.getService(appContext).getRecipesDetail(recipeId);
            } else {
                call = RecipeApiProvider.getService(appContext).getRecipeDetail(recipeId, AppConfig.currentUser.id);
            }
            call.enqueue(new Callback<Recipe>() {
                @Override
                public void onResponse(Call<Recipe> call,Response<Recipe> response) {
                    // A status rejected by handleStatusCode, or an empty body, shows the server's
                    // error message (or the default error if it can't be parsed) and closes the
                    // screen.
                    if (!RecipeApiProvider.handleStatusCode(appContext, response.code()) || response.body() == null) {
                        try {
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            Toast.makeText(appContext, jObjError.getJSONObject("error").getString("message"), Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            RecipeApiProvider.showDefaultError(appContext);
                        }
                        Log.d("QQQ", "Load Detail Recipes ERROR:\n" + response.toString());
                        finish();
                    } else {
                        Log.d("QQQ", "loadRecipesDetail success");
                        Recipe recipe = response.body();
                        // The like icon is set before the reloadAfterLogin check, so even the
                        // short reload after login refreshes it.
                        liked = recipe.haveLike;
                        likeButton.setImageResource(liked ? R.drawable.ic_heart_green_fill : R.drawable.ic_heart_green_empty);
                        if (AppConfig.reloadAfterLogin) {
                            Log.d("QQQ", "*****Reload detail - like status after login");
                            loadingLayout.setVisibility(View.GONE);
                            AppConfig.reloadAfterLogin = false;
                            return;
                        }
                        // The video branch needs haveVideo and an embed URL longer than 10
                        // characters; the recipe's image url then serves as the video thumbnail
                        // over the web view.
                        if (recipe.haveVideo && recipe.youtubeUrl.length() > 10) {
                            String videoUrl = recipe.youtubeUrl;
                            String videoThumbnailUrl = recipe.url;
                            videoContentFrame.setVisibility(View.VISIBLE);
                            thumbnailImage.setVisibility(View.GONE);
                            playVideoButton.setVisibility(View.VISIBLE);
                            videoThumbnailImage.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(videoThumbnailUrl)) {
                                RequestCreator thumbnailRequest = Picasso.get().load(videoThumbnailUrl);
                                thumbnailRequest.placeholder(R.drawable.placeholder_image);
                                thumbnailRequest.error(R.drawable.placeholder_image);
                                thumbnailRequest.into(videoThumbnailImage, null);
                            }
                            // Loop the embedded video by passing its own id as the playlist
                            String[] urlParts = videoUrl.split("embed/");
                            String playlist;
                            // Example: …/embed/abc123XYZ splits into two parts, and the second
                            // part has 9 characters, more than 5, giving
                            // ?playlist=abc123XYZ&loop=1; a URL without embed/ gets no suffix.
                            if (urlParts.length >= 2 && urlParts[1].length() > 5) {
                                playlist = "?playlist=" + urlParts[1] + "&loop=1";
                            } else {
                                playlist = "";
                            }
                            Log.d("QQQ", "Recipes detail - strPlaylist: " + playlist);
                            // The iframe fills the web view and points at the embed URL plus any
                            // loop suffix.
                            String html = "<html><body><iframe width=\"100%\" height=\"100%\" src=\"" + videoUrl + playlist
                                    + "\" frameborder=\"0\"></iframe></body></html>";
                            Log.d("QQQ", "HTML Video: " + html);
                            WebSettings settings = videoWebView.getSettings();
                            // JavaScript is enabled for the embedded player, and lifting the
                            // gesture requirement lets playback start from the synthetic tap that
                            // simulateTapOnWebView sends.
                            settings.setJavaScriptEnabled(true);
                            settings.setMediaPlaybackRequiresUserGesture(false);
                            videoWebView.setWebViewClient(new DetailWebViewClient(DetailActivity.this));
                            videoWebView.loadData(html, "text/html", "utf-8");
                            // These handlers are attached only when a video is set up.
                            playVideoButton.setOnClickListener(view -> onPlayButtonClick(view));
                            videoThumbnailImage.setOnClickListener(view -> onThumbnailClick(view));
                        }
                        // Image-only recipes hide the video frame; MemoryPolicy.NO_STORE keeps
                        // Picasso from storing this image in its memory cache.
                        if (!TextUtils.isEmpty(recipe.url) && !recipe.haveVideo) {
                            videoContentFrame.setVisibility(View.GONE);
                            thumbnailImage.setVisibility(View.VISIBLE);
                            RequestCreator imageRequest = Picasso.get().load(recipe.url);
                            imageRequest.placeholder(R.drawable.placeholder_image);
                            imageRequest.error(R.drawable.placeholder_image);
                            imageRequest.memoryPolicy(MemoryPolicy.NO_STORE);
                            imageRequest.into(thumbnailImage, null);
                        }
                        recipeName = recipe.name;
                        recipeNameText.setText(recipeName);
                        recipeAuthorText.setText(recipe.authorName + " - " + recipe.role);
                        timeToCookText.setText(appContext.getResources().getString(R.string.ready_in_time, recipe.timeToCook));
                        servings = recipe.servings;
                        // Each list is cleared before it is refilled because this method can run
                        // again on the same screen, and its section is hidden when the list comes
                        // back empty.
                        if (nutritionList.size() > 0) {
                            nutritionList.clear();
                        }
                        nutritionList.addAll(recipe.nutritionInfo);
                        if (nutritionAdapter != null) {
                            nutritionAdapter.notifyDataSetChanged();
                        }
                        nutritionInfoLayout.setVisibility(nutritionList.size() > 0 ? View.VISIBLE : View.GONE);
                        if (preparationList.size() > 0) {
                            preparationList.clear();
                        }
                        preparationList.addAll(recipe.steps);
                        if (preparationAdapter != null) {
                            preparationAdapter.notifyDataSetChanged();
                        }
                        preparationLayout.setVisibility(preparationList.size() > 0 ? View.VISIBLE : View.GONE);
                        // Example: servings 1 picks the singular string, while servings 4 formats
                        // the plural string with 4.
                        servingText.setText(servings == 1 ? appContext.getResources().getString(R.string.for_1_serving) : appContext.getResources().getString(R.string.for_servings, servings));
                        if (ingredientList.size() > 0) {
                            ingredientList.clear();
                        }
                        ingredientList.addAll(recipe.ingredients);
                        if (ingredientAdapter != null) {
                            ingredientAdapter.notifyDataSetChanged();
                        }
                        // Only the first top tip is shown; an avatar that is empty or the literal
                        // text false leaves the avatar view's current image in place.
                        if (recipe.topTips.size() > 0) {
                            topTipLayout.setVisibility(View.VISIBLE);
                            Comment tip = recipe.topTips.get(0);
                            if (!TextUtils.isEmpty(tip.avatar) && !tip.avatar.equals("false")) {
                                RequestCreator avatarRequest = Picasso.get().load(tip.avatar);
                                avatarRequest.error(R.drawable.avatar);
                                avatarRequest.into(topTipAvatar, null);
                            }
                            topTipUsername.setText(tip.userName);
                            topTipContent.setText(tip.text);
                        } else {
                            topTipLayout.setVisibility(View.GONE);
                        }
                        // Each full load appends the recipe to the shared list, and
                        // toggleLikeRecipe later updates the last element of that list.
                        AppConfig.recipesDetailList.add(recipe);
                    }
                    // The overlay is hidden after both the error path and a full load; the early
                    // return after login hides it itself.
                    loadingLayout.setVisibility(View.GONE);
                }

                // A network failure shows the error and closes the screen, since there is no
                // recipe to display.
                @Override
                public void onFailure(Call<Recipe> call, Throwable t) {
                    Log.d("QQQ", "loadRecipesDetail onFailure: " + t.getMessage());
                    loadingLayout.setVisibility(View.GONE);
                    RecipeApiProvider.showError(appContext, t);
                    finish();
                }
            });
        }
    }

    /**
     * Passes the steps, the starting step index, the serving count and the ingredients in one
     * bundle under preparation_data; both lists go in as parcelable array lists, so their element
     * types are Parcelable.
     */
    public final void openStepByStepMode(int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("preparation_list", preparationList);
        bundle.putInt("preparation_position", position);
        bundle.putInt("ingredients_serving", servings);
        bundle.putParcelableArrayList("ingredients_list", ingredientList);
        Intent intent = new Intent(appContext, RecipesStepByStepModeActivity.class);
        intent.putExtra("preparation_data", bundle);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    // Sends a synthetic tap to the centre of the web view so the embedded video starts playing
    public final void simulateTapOnWebView(WebView webView) {
        // The overlay is hidden first so the web view underneath is visible; the taps are sent
        // only once the view has been laid out with a non-zero width and height.
        playVideoButton.setVisibility(View.GONE);
        videoThumbnailImage.setVisibility(View.GONE);
        long downTime = SystemClock.uptimeMillis();
        if (webView.getWidth() >= 1 && webView.getHeight() >= 1) {
            // Example: left 0, top 100, width 1080 and height 600 give a tap at (540, 400); the
            // down event is stamped 100 ms after downTime and the up event 2 ms later.
            float centerX = webView.getLeft() + webView.getWidth() / 2.0f;
            float centerY = webView.getTop() + webView.getHeight() / 2.0f;
            MotionEvent downEvent = MotionEvent.obtain(downTime, downTime + 100, MotionEvent.ACTION_DOWN, centerX, centerY, 0);
            downEvent.setSource(InputDevice.SOURCE_CLASS_POINTER);
            MotionEvent upEvent = MotionEvent.obtain(downTime, downTime + 100 + 2, MotionEvent.ACTION_UP, centerX, centerY, 0);
            upEvent.setSource(InputDevice.SOURCE_CLASS_POINTER);
            // Dispatching down and then up gives the web view one complete tap at the same point.
            webView.dispatchTouchEvent(downEvent);
            webView.dispatchTouchEvent(upEvent);
        }
    }

    /**
     * Shows the dialog only when it exists and is not already showing, so repeated taps do not
     * open it twice.
     */
    public void showLoginDialog() {
        if (loginDialog != null && !loginDialog.isShowing()) {
            loginDialog.show();
        }
    }

    /**
     * Sends the inverse of the current like state for recipeId and the current user; it returns
     * without a request when there is no current user.
     */
    public final void toggleLikeRecipe() {
        if (AppConfig.currentUser == null) {
            return;
        }
        final boolean newLiked = !liked;
        RecipeApiProvider.getService(appContext).updateLikeRecipes(recipeId, AppConfig.currentUser.id, newLiked).enqueue(new Callback<ActionResponse>() {
            @Override
            public void onResponse(Call<ActionResponse> call, Response<ActionResponse> response) {
                String message;
                // Only a status accepted by handleStatusCode, with a body whose success is true,
                // commits the change, updating the icon and the last recipe in
                // AppConfig.recipesDetailList. Any other response leaves liked and the icon
                // unchanged and shows the server's error message or the default error.
                if (RecipeApiProvider.handleStatusCode(appContext, response.code()) && response.body() != null && response.body().success) {
                    liked = newLiked;
                    likeButton.setImageResource(liked? R.drawable.ic_heart_green_fill: R.drawable.ic_heart_green_empty);
                    ArrayList<Recipe> detailList = AppConfig.recipesDetailList;
                    detailList.get(detailList.size() - 1).haveLike = liked;
                    message = "updateLikeRecipes success: " + recipeId;
                } else {
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        Toast.makeText(appContext, jObjError.getJSONObject("error").getString("message"), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        RecipeApiProvider.showDefaultError(appContext);
                    }
                    message = "Update like recipes ERROR:\n" + response.toString();
                }
                Log.d("QQQ", message);
            }

            // A failed request leaves the like state unchanged and only shows the error.
            @Override
            public void onFailure(Call<ActionResponse> call, Throwable t) {
                Log.d("QQQ", "updateLikeRecipes failed: " + recipeId + " => " + t.getMessage());
                RecipeApiProvider.showError(appContext, t);
            }
        });
    }
}
