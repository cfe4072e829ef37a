/*
 * Shows the tips for one recipe, whose id and name arrive as intent extras, and lets a logged-in
 * user add tips or toggle likes; guests who are not logged in get a login dialog offering Facebook
 * or Google sign-in. The Google path runs startGoogleSignIn, then onActivityResult, a Firebase
 * credential sign-in, handleSignInResult and loginToServer, which on success writes the shared
 * AppConfig login state, saves the server token and reloads the tips. Facebook results reach
 * TipFacebookCallback through callbackManager, which onActivityResult feeds. After each server
 * login reply or failure, signOut drops the provider sessions. The static helpers take the
 * activity as a parameter so callback classes can drive it, and tips are reloaded whenever the
 * activity restarts.
 */
package com.lannolix.ratatouille.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthCredential;
import com.google.firebase.auth.UserInfo;
import com.lannolix.ratatouille.R;
import com.lannolix.ratatouille.customView.MyButtonBold;
import com.lannolix.ratatouille.customView.MyTextViewBold;
import com.lannolix.ratatouille.customView.MyTextViewMedium;

import app.info.AppConfig;
import app.api.RecipeApiProvider;
import app.adapters.TipsAdapter;
import app.callback.LikeTipCallback;
import app.callback.ShowTipListener;
import app.callback.TipFacebookCallback;
import app.callback.TipSignOutListener;
import app.network.response.Comment;
import app.network.response.LoginResponse;

import com.facebook.CallbackManager;
import com.facebook.internal.CallbackManagerImpl;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.ApiException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class RecipesAllTipActivity extends AppCompatActivity {

    /**
     * Built only in the guest branch of onCreate; startGoogleSignIn depends on it being set.
     */
    public GoogleSignInClient googleSignInClient;

    public FirebaseAuth firebaseAuth;

    public ImageView loadingImage, backImage;

    public RecyclerView tipsRecycler;

    /**
     * Created only in the guest branch, yet onActivityResult forwards every result to it.
     */
    public CallbackManager callbackManager;

    public MyButtonBold addTipButton;
    public MyTextViewMedium emptyText;
    public MyTextViewBold countText;

    public TipsAdapter tipAdapter;
    /**
     * The same list instance is handed to tipAdapter, so loadTips must mutate it in place and then
     * notify the adapter rather than replace it.
     */
    public ArrayList<Comment> tips;

    /**
     * Stays -1 only until onCreate reads the extras; if the extras exist but lack "recipes_id",
     * getIntExtra yields 0 instead.
     */
    public int recipeId = -1;
    public String recipeName;

    /**
     * Remains null for logged-in users, which makes openAddTip do nothing for a non-logged-in user
     * outside guest mode.
     */
    public Dialog loginDialog;
    public LoginButton facebookLoginButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipes_all_tip);

        // Without extras there is no recipe to load, so the activity toasts and finishes, and the
        // return stops the view binding and network request below from running.
        if (getIntent().getExtras() != null) {
            recipeId = getIntent().getIntExtra("recipes_id", 0);
            recipeName = getIntent().getStringExtra("recipes_name");
        } else {
            Toast.makeText(this, getResources().getString(R.string.error_message_default), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        backImage = findViewById(R.id.imgBackAllTips);
        tipsRecycler = findViewById(R.id.recyclerViewRecipesTip);
        addTipButton = findViewById(R.id.btnAddTip);
        emptyText = findViewById(R.id.txtTipRecipesEmpty);
        loadingImage = findViewById(R.id.imgLoading);
        countText = findViewById(R.id.txtCountTip);


        // The dialog and the Facebook, Firebase and Google clients are set up only for guests who
        // are not logged in; otherwise these fields stay null.
        if (!AppConfig.isLoggedIn && AppConfig.guestMode) {

            if (loginDialog == null) {
                loginDialog = new Dialog(this);
                loginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                loginDialog.setContentView(R.layout.layout_login_dialog);
                loginDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

                ImageButton closeButton = loginDialog.findViewById(R.id.imbCloseLogin);
                Button btnFacebook = loginDialog.findViewById(R.id.btnLoginFacebook);
                Button btnGoogle = loginDialog.findViewById(R.id.btnLoginGoogle);
                Button btnLater = loginDialog.findViewById(R.id.btnMaybeLater);
                facebookLoginButton = loginDialog.findViewById(R.id.loginFbBtn);

                btnGoogle.setOnClickListener(v -> {
                    startGoogleSignIn();
                    loginDialog.dismiss();
                });

                // The visible button forwards a click to the Facebook LoginButton inside the
                // dialog, so the result goes to the callback registered on that button below.
                btnFacebook.setOnClickListener(v -> {
                    facebookLoginButton.performClick();
                    loginDialog.dismiss();
                });

                btnLater.setOnClickListener(v -> loginDialog.dismiss());

                closeButton.setOnClickListener(v -> loginDialog.dismiss());
            }

            // INIT FIREBASE AUTHENTICATION
            firebaseAuth = FirebaseAuth.getInstance();

            // ===== FACEBOOK LOGIN AUTH =====
            // INIT FACEBOOK CALLBACK MANAGER
            callbackManager = new CallbackManagerImpl();

            // SET PERMISSION FOR ACCESS INFO
            facebookLoginButton.setPermissions("email", "public_profile");

            // The callback receives the activity so it can act on it once Facebook login
            // completes.
            facebookLoginButton.registerCallback(callbackManager, new TipFacebookCallback(this));

            // ===== GOOGLE LOGIN AUTH =====
            // Default sign-in options with the web client id as server client id
            GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build();

            // Uses the same web client id and email request that signOut rebuilds when signing
            // out.
            googleSignInClient = GoogleSignIn.getClient(this, googleSignInOptions);
        }

        tips = new ArrayList<>();

        // The adapter and the activity share the tips list, so later edits become visible after a
        // notifyDataSetChanged call.
        tipAdapter = new TipsAdapter(getApplicationContext(), tips);
        tipsRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        tipsRecycler.setAdapter(tipAdapter);

        loadTips();

        // The request started just above is asynchronous, so its results arrive only after this
        // listener has been attached.
        tipAdapter.listener = new ShowTipListener(this);

        backImage.setOnClickListener(view -> finish());

        addTipButton.setOnClickListener(view -> openAddTip());
    }

    /**
     * Uses the user-specific endpoint only when both a current user and the logged-in flag are
     * present; otherwise it fetches tips by recipe id alone.
     */
    public final void loadTips() {
        Call<List<Comment>> tipsCall;
        if (AppConfig.currentUser != null && AppConfig.isLoggedIn) {
            tipsCall = RecipeApiProvider.getService(getApplicationContext()).getTipsForUser
                    (recipeId, AppConfig.currentUser.id);
        } else {
            tipsCall = RecipeApiProvider.getService(getApplicationContext()).getTips(recipeId);
        }

        showLoading(true);

        tipsCall.enqueue(new Callback<List<Comment>>() {
            @Override
            public void onResponse(Call<List<Comment>> call, Response<List<Comment>> response) {
                // Success needs handleStatusCode to accept the code and a non-null body;
                // everything else falls to the error branch.
                if (RecipeApiProvider.handleStatusCode(getApplicationContext(), response.code())
                        && response.body() != null) {
                    if (response.body().size() > 0) {
                        // Clearing first makes a reload replace the earlier list rather than
                        // append duplicates to it.
                        if (tips.size() > 0)
                            tips.clear();

                        tips.addAll(response.body());
                        emptyText.setVisibility(View.GONE);

                        // The tips are shuffled, so their order changes on every load, restart
                        // included.
                        Collections.shuffle(tips);

                        tipAdapter.notifyDataSetChanged();

                        int tipCount = response.body().size();

                        // Picks the plural string for counts above one, for example 3 gives
                        // count_tips formatted with 3, and the singular string with 1 otherwise.
                        String countString = tipCount > 1 ?
                                getResources().getString(R.string.count_tips, tipCount) :
                                getResources().getString(R.string.count_tip, 1);

                        countText.setText(countString);
                    } else {
                        // An empty body shows the zero count and the empty-state text.
                        countText.setText(getResources().getString(R.string.count_tip, 0));
                        emptyText.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Expects an error body shaped like {"error":{"message":...}}; any failure
                    // here, a missing error body included, falls back to the default error toast.
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        Toast.makeText(getApplicationContext(),
                                jObjError.getJSONObject("error").getString("message"), Toast.LENGTH_LONG).show();
                    } catch (Exception error) {
                        RecipeApiProvider.showDefaultError(getApplicationContext());
                    }
                    Log.d("QQQ", "Load TIP ERROR:\n" + response.toString());
                }

                // The loading indicator is hidden whether the response succeeded or not.
                setLoadingState(RecipesAllTipActivity.this, false);
            }

            @Override
            public void onFailure(Call<List<Comment>> call, Throwable t) {
                Log.d("QQQ", "getTipList onFailure: " + t.getMessage());
                RecipeApiProvider.showError(getApplicationContext(), t);
                setLoadingState(RecipesAllTipActivity.this, false);
            }
        });
    }

    /**
     * Logged-in users go to AddTipActivity with the same extra keys this activity reads; others
     * get the login dialog if one exists and is not already showing.
     */
    public final void openAddTip() {
        if (AppConfig.isLoggedIn) {
            Intent intent = new Intent(getApplicationContext(), AddTipActivity.class);
            intent.putExtra("recipes_id", recipeId);
            intent.putExtra("recipes_name", recipeName);
            startActivity(intent);
            // Passing 0 for both animations switches off the transition.
            overridePendingTransition(0, 0);
        } else {
            if (loginDialog != null && !loginDialog.isShowing()) {
                loginDialog.show();
            }
        }
    }

    /**
     * Asks the server to set the like state to the opposite of comment.haveLike; nothing is sent
     * without a current user, and LikeTipCallback receives the comment and its position to handle
     * the reply.
     */
    public static void toggleTipLike(RecipesAllTipActivity allTipActivity, Comment comment, int position) {
        if (AppConfig.currentUser != null) {
            RecipeApiProvider.getService
                    (allTipActivity.getApplicationContext()).likeTip
                    (comment.id, AppConfig.currentUser.id, !comment.haveLike)
                    .enqueue(new LikeTipCallback(allTipActivity, comment, position));
        }
    }

    /**
     * A static wrapper so callbacks outside this class can switch the loading indicator.
     */
    public static void setLoadingState(RecipesAllTipActivity allTipActivity, boolean loading) {
        allTipActivity.showLoading(loading);
    }

    /**
     * Logs out of Facebook only when an unexpired access token exists, and signs out of Firebase
     * and the Google client only when Firebase has a current user.
     */
    public static void signOut(RecipesAllTipActivity allTipActivity) {
        FirebaseAuth auth = FirebaseAuth.getInstance();

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null && !accessToken.isExpired()) {
            LoginManager.getInstance().logOut();
            Log.d("QQQ", "Facebook logout");
        }

        FirebaseUser googleUser = auth.getCurrentUser();
        if (googleUser != null) {
            FirebaseAuth.getInstance().signOut();
            Log.d("QQQ", "SignOut Firebase");

            GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(allTipActivity.getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build();

            Task<Void> task = GoogleSignIn.getClient(allTipActivity.getApplicationContext(),
                    googleSignInOptions).signOut();

            // The Google sign-out completes asynchronously, and TipSignOutListener receives the
            // result on the main thread.
            task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new TipSignOutListener(allTipActivity));
        }
    }

    /**
     * Only the dialog's Google button calls this, and that button exists only in the branch that
     * also creates googleSignInClient.
     */
    public void startGoogleSignIn() {
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, MainActivity.RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code is shared with MainActivity, so results launched with it are treated as
        // Google sign-in here.
        if (requestCode == MainActivity.RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when Google sign-in failed or was cancelled; the
                // catch below only logs it.
                GoogleSignInAccount account = task.getResult(ApiException.class);

                Log.d("QQQ", "firebaseAuthWithGoogle:" + account.getId());

                // Only the id token is passed; the access token argument is null.
                GoogleAuthCredential credential = new GoogleAuthCredential(account.getIdToken(), null);

                Task googleTask = firebaseAuth.signInWithCredential(credential);

                googleTask.addOnCompleteListener(this, this::handleSignInResult);

            } catch (ApiException e) {
                Log.w("QQQ", "Google sign in failed", e);
            }
        }

        // Every result, Google's included, is forwarded so a pending Facebook login can finish.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uses the Firebase user's name and email; if either is missing, it takes both from the
     * provider entry at index 1, but only when that entry's provider id is google.com.
     */
    public void handleSignInResult(Task task) {
        if (task.isSuccessful()) {
            Log.d("QQQ", "signInWithCredential:success");

            FirebaseUser user = firebaseAuth.getCurrentUser();
            if (user != null) {
                String userName = null;
                String userEmail = null;

                userName = user.getDisplayName();
                userEmail = user.getEmail();

                if (userName == null || userEmail == null) {
                    Log.d("QQQ", "Google Name: " + userName + " - Email: " + userEmail);

                    List<? extends UserInfo> userList = user.getProviderData();

                    if (userList.size() > 1) {
                        if (userList.get(1).getProviderId().equals("google.com")) {
                            userName = userList.get(1).getDisplayName();
                            userEmail = userList.get(1).getEmail();
                        }
                    }
                }

                String uid = user.getUid();

                Log.d("QQQ", "Google user info: " + userName + " - " + userEmail + " - " + uid);

                loginToServer(userName, userEmail);
            } else {
                Log.d("QQQ", "Google User NULL");
            }
        } else {
            Log.w("QQQ", "signInWithCredential:failure", task.getException());
        }
    }

    /**
     * Rejects an email that is empty or the literal text "null" or "NULL" with a toast, and does
     * not reach signOut in that case.
     */
    public final void loginToServer(String name, String email) {
        if (TextUtils.isEmpty(email) || email.equals("null") || email.equals("NULL")) {
            Toast.makeText(this, getString(R.string.login_failed_try_other_account), Toast.LENGTH_SHORT).show();
            return;
        }

        Call<LoginResponse> loginCall = RecipeApiProvider.getService(this).login(name, email);

        showLoading(true);

        loginCall.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // Success means a body whose data field is set; anything else is handled like an
                // error response.
                if (response.body() != null &&
                        response.body().data != null) {
                    Log.d("QQQ", "Login server success - ID: " + response.body().data.user.id);

                    // These AppConfig fields are shared global state, so other screens read this
                    // login too; loginUpdated marks that it changed.
                    AppConfig.isLoggedIn = true;
                    AppConfig.guestMode = false;
                    AppConfig.currentUser = response.body().data.user;
                    AppConfig.loginUpdated = true;

                    RecipeApiProvider.saveToken(getApplicationContext(), response.body().data.token);

                    Toast.makeText(RecipesAllTipActivity.this, getResources().getString(R.string.login_success), Toast.LENGTH_SHORT).show();
                    // Reloading now takes the user-specific endpoint because currentUser and
                    // isLoggedIn are set.
                    loadTips();
                } else {
                    Log.d("QQQ", "Login User ERROR");
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string());
                        Toast.makeText(getApplicationContext(),
                                jObjError.getJSONObject("error").getString("message"), Toast.LENGTH_LONG).show();
                    } catch (Exception error) {
                        RecipeApiProvider.showDefaultError(getApplicationContext());
                    }
                }

                setLoadingState(RecipesAllTipActivity.this, false);

                // Provider sessions are dropped after every server reply, success or not, while
                // the saved server token keeps the app login.
                signOut(RecipesAllTipActivity.this);
            }

            @Override
            public void onFailure(Call<LoginResponse> loginCall, Throwable t) {
                Log.d("QQQ", "Login User failed: " + t.getMessage());
                RecipeApiProvider.showError(getApplicationContext(), t);
                setLoadingState(RecipesAllTipActivity.this, false);
                signOut(RecipesAllTipActivity.this);
            }
        });
    }

    /**
     * Loads the loading animation into the image on every call, then only toggles its visibility.
     */
    public final void showLoading(boolean isLoading) {
        Glide.with(this).load(R.drawable.ic_loading).into(loadingImage);
        loadingImage.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * Reloads tips when returning to this screen, for example after AddTipActivity closes, so new
     * tips show up.
     */
    @Override
    public void onRestart() {
        super.onRestart();

        Log.d("QQQ", "All Tip Fragment onRestart");

        showLoading(true);
        loadTips();
    }
}
