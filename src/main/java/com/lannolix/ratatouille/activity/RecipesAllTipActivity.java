package com.lannolix.ratatouille.activity;

import android.accounts.Account;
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

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthCredential;
import com.google.firebase.auth.internal.zzt;
import com.google.firebase.auth.internal.zzx;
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

import d.a.g_2;
import d.a.k0.d_2;
import d.e.b.d.l.i_2;
import d.e.b.d.l.k_2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import f.y.u;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RecipesAllTipActivity extends AppCompatActivity {

    public d.e.b.d.b.a.f.a googleSignInClient;

    public FirebaseAuth firebaseAuth;

    public ImageView loadingImage, backImage;

    public RecyclerView tipsRecycler;

    public g_2 callbackManager;

    public MyButtonBold addTipButton;
    public MyTextViewMedium emptyText;
    public MyTextViewBold countText;

    public TipsAdapter tipAdapter;
    public ArrayList<Comment> tips;

    public int recipeId = -1;
    public String recipeName;

    public Dialog loginDialog;
    public LoginButton facebookLoginButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipes_all_tip);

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

                btnFacebook.setOnClickListener(v -> {
                    facebookLoginButton.performClick();
                    loginDialog.dismiss();
                });

                btnLater.setOnClickListener(view1 -> loginDialog.dismiss());

                closeButton.setOnClickListener(view1 -> loginDialog.dismiss());
            }

            // INIT FIREBASE AUTHENTICATION
            firebaseAuth = FirebaseAuth.getInstance();

            // ===== FACEBOOK LOGIN AUTH =====
            // INIT FACEBOOK CALLBACK MANAGER
            callbackManager = new d_2();

            // SET PERMISSION FOR ACCESS INFO
            facebookLoginButton.setPermissions("email", "public_profile");

            facebookLoginButton.r(callbackManager, new TipFacebookCallback(this));

            // ===== GOOGLE LOGIN AUTH =====
            // Default sign-in options with the web client id as server client id
            GoogleSignInOptions defaultOptions = GoogleSignInOptions.t;

            new HashSet<>();
            new HashMap<>();
            u.r(defaultOptions);
            HashSet scopes = new HashSet<>(defaultOptions.f_4);
            boolean isForceCodesRequested = defaultOptions.i;
            boolean requestRefreshToken = defaultOptions.j;
            String serverClientId = defaultOptions.k;
            Account account = defaultOptions.g;
            String hostedDomain = defaultOptions.l;
            Map<Integer, GoogleSignInOptionsExtensionParcelable> obscuredOptions = GoogleSignInOptions.B(defaultOptions.m);
            String logSessionId = defaultOptions.n;
            String webClientId = getString(R.string.default_web_client_id);
            u.l(webClientId);
            u.g(serverClientId == null || serverClientId.equals(webClientId),
                    "two different server client ids provided");

            scopes.add(GoogleSignInOptions.p);

            if (scopes.contains(GoogleSignInOptions.s) && scopes.contains(GoogleSignInOptions.r)) {
                scopes.remove(GoogleSignInOptions.r);
            }

            if (account == null || !scopes.isEmpty()) {
                scopes.add(GoogleSignInOptions.q);
            }

            GoogleSignInOptions googleSignInOptions = new GoogleSignInOptions(3, new ArrayList<>(scopes),
                    account, true, isForceCodesRequested, requestRefreshToken, webClientId, hostedDomain, obscuredOptions, logSessionId);

            googleSignInClient = u.S(this, googleSignInOptions);
        }

        tips = new ArrayList<>();

        tipAdapter = new TipsAdapter(getApplicationContext(), tips);
        tipsRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        tipsRecycler.setAdapter(tipAdapter);

        loadTips();

        tipAdapter.listener = new ShowTipListener(this);

        backImage.setOnClickListener(view -> finish());

        addTipButton.setOnClickListener(view -> openAddTip());
    }

    public final void loadTips() {
        Call<List<Comment>> callComment;
        if (AppConfig.currentUser != null && AppConfig.isLoggedIn) {
            callComment = RecipeApiProvider.getService(getApplicationContext()).getTipsForUser
                    (recipeId, AppConfig.currentUser.id);
        } else {
            callComment = RecipeApiProvider.getService(getApplicationContext()).getTips(recipeId);
        }

        showLoading(true);

        callComment.enqueue(new Callback<List<Comment>>() {
            @Override
            public void onResponse(Call<List<Comment>> comLoad, Response<List<Comment>> commentResponse) {
                if (RecipeApiProvider.handleStatusCode(getApplicationContext(), commentResponse.code())
                        && commentResponse.body() != null) {
                    if (commentResponse.body().size() > 0) {
                        if (tips.size() > 0)
                            tips.clear();

                        tips.addAll(commentResponse.body());
                        emptyText.setVisibility(View.GONE);

                        Collections.shuffle(tips);

                        tipAdapter.notifyDataSetChanged();

                        int comCount = commentResponse.body().size();

                        String countString = comCount > 1 ?
                                getResources().getString(R.string.count_tips, comCount) :
                                getResources().getString(R.string.count_tip, 1);

                        countText.setText(countString);
                    } else {
                        countText.setText(getResources().getString(R.string.count_tip, 0));
                        emptyText.setVisibility(View.VISIBLE);
                    }
                } else {
                    try {
                        JSONObject jObjError = new JSONObject(commentResponse.errorBody().string());
                        Toast.makeText(getApplicationContext(),
                                jObjError.getJSONObject("error").getString("message"), Toast.LENGTH_LONG).show();
                    } catch (Exception error) {
                        RecipeApiProvider.showDefaultError(getApplicationContext());
                    }
                    Log.d("QQQ", "Load TIP ERROR:\n" + commentResponse.toString());
                }

                setLoadingState(RecipesAllTipActivity.this, false);
            }

            @Override
            public void onFailure(Call<List<Comment>> comLoad, Throwable t) {
                Log.d("QQQ", "getTipList onFailure: " + t.getMessage());
                RecipeApiProvider.showError(getApplicationContext(), t);
                setLoadingState(RecipesAllTipActivity.this, false);
            }
        });
    }

    public final void openAddTip() {
        if (AppConfig.isLoggedIn) {
            Intent intent = new Intent(getApplicationContext(), AddTipActivity.class);
            intent.putExtra("recipes_id", recipeId);
            intent.putExtra("recipes_name", recipeName);
            startActivity(intent);
            overridePendingTransition(0, 0);
        } else {
            if (loginDialog != null && !loginDialog.isShowing()) {
                loginDialog.show();
            }
        }
    }

    public static void toggleTipLike(RecipesAllTipActivity allTipActivity, Comment comment, int position) {
        if (AppConfig.currentUser != null) {
            RecipeApiProvider.getService
                    (allTipActivity.getApplicationContext()).likeTip
                    (comment.id, AppConfig.currentUser.id, !comment.haveLike)
                    .enqueue(new LikeTipCallback(allTipActivity, comment, position));
        }
    }

    public static void setLoadingState(RecipesAllTipActivity allTipActivity, boolean loading) {
        allTipActivity.showLoading(loading);
    }

    public static void signOut(RecipesAllTipActivity allTipActivity) {
        FirebaseAuth mAuth = FirebaseAuth.getInstance();

        AccessToken accessToken = AccessToken.a();
        if (accessToken != null && !accessToken.c()) {
            LoginManager.b().e();
            Log.d("QQQ", "Facebook logout");
        }

        FirebaseUser googleUser = mAuth.f_4;
        if (googleUser != null) {
            FirebaseAuth.getInstance().c();
            Log.d("QQQ", "SignOut Firebase");

            GoogleSignInOptions googleSignInOptions = GoogleSignInOptions.t;

            new HashSet<>();
            new HashMap<>();
            u.r(googleSignInOptions);
            HashSet scopes = new HashSet<>(googleSignInOptions.f_4);
            boolean isForceCodesRequested = googleSignInOptions.i;
            boolean requestRefreshToken = googleSignInOptions.j;
            String serverClientId = googleSignInOptions.k;
            Account account = googleSignInOptions.g;
            String hostedDomain = googleSignInOptions.l;
            Map<Integer, GoogleSignInOptionsExtensionParcelable> obscuredOptions = GoogleSignInOptions.B(googleSignInOptions.m);
            String logSessionId = googleSignInOptions.n;
            String webClientId = allTipActivity.getString(R.string.default_web_client_id);
            u.l(webClientId);
            u.g(serverClientId == null || serverClientId.equals(webClientId),
                    "two different server client ids provided");

            scopes.add(GoogleSignInOptions.p);

            if (scopes.contains(GoogleSignInOptions.s) && scopes.contains(GoogleSignInOptions.r)) {
                scopes.remove(GoogleSignInOptions.r);
            }

            if (account == null || !scopes.isEmpty()) {
                scopes.add(GoogleSignInOptions.q);
            }

            GoogleSignInOptions googleSignInOptions1 = new GoogleSignInOptions(3, new ArrayList<>(scopes),
                    account, true, isForceCodesRequested, requestRefreshToken, webClientId, hostedDomain, obscuredOptions, logSessionId);

            i_2<Void> task = u.T(allTipActivity.getApplicationContext(),
                    googleSignInOptions1).f();

            task.o(k_2.a, new TipSignOutListener(allTipActivity));
        }
    }

    public void startGoogleSignIn() {
        Intent signInIntent = googleSignInClient.e();
        startActivityForResult(signInIntent, 11111);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 11111) {
            i_2<GoogleSignInAccount> task = u.b0(data);
            try {
                GoogleSignInAccount account = task.k(d.e.b.d.e.l.b.class);

                Log.d("QQQ", "firebaseAuthWithGoogle:" + account.f_4);

                GoogleAuthCredential credential = new GoogleAuthCredential(account.g, null);

                i_2 googleTask = firebaseAuth.a(credential);

                googleTask.b(this, this::handleSignInResult);

            } catch (d.e.b.d.e.l.b e) {
                Log.w("QQQ", "Google sign in failed", e);
            }
        }

        callbackManager.a(requestCode, resultCode, data);
    }

    public void handleSignInResult(i_2 task) {
        if (task.m()) {
            Log.d("QQQ", "signInWithCredential:success");

            FirebaseUser user = firebaseAuth.f_4;
            if (user != null) {
                String userName = null;
                String userEmail = null;

                zzx internalUser = ((zzx) user);

                zzt userInfo = internalUser.f_4;

                userName = userInfo.g;
                userEmail = userInfo.j;

                if (userName == null || userEmail == null) {
                    Log.d("QQQ", "Google Name: " + userName + " - Email: " + userEmail);

                    List<zzt> userList = internalUser.i;

                    if (userList.size() > 1) {
                        if (userList.get(1).v().equals("google.com")) {
                            userName = userList.get(1).s();
                            userEmail = userList.get(1).o();
                        }
                    }
                }

                String uid = user.y();

                Log.d("QQQ", "Google user info: " + userName + " - " + userEmail + " - " + uid);

                loginToServer(userName, userEmail);
            } else {
                Log.d("QQQ", "Google User NULL");
            }
        } else {
            Log.w("QQQ", "signInWithCredential:failure", task.i());
        }
    }

    public final void loginToServer(String name, String email) {
        if (TextUtils.isEmpty(email) || email.equals("null") || email.equals("NULL")) {
            Toast.makeText(this, getString(R.string.login_failed_try_other_account), Toast.LENGTH_SHORT).show();
            return;
        }

        Call<LoginResponse> loginCall = RecipeApiProvider.getService(this).login(name, email);

        showLoading(true);

        loginCall.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> loginId, Response<LoginResponse> loginResponse) {
                if (loginResponse.body() != null &&
                        loginResponse.body().data != null) {
                    Log.d("QQQ", "Login server success - ID: " + loginResponse.body().data.user.id);

                    AppConfig.isLoggedIn = true;
                    AppConfig.guestMode = false;
                    AppConfig.currentUser = loginResponse.body().data.user;
                    AppConfig.loginUpdated = true;

                    RecipeApiProvider.saveToken(getApplicationContext(), loginResponse.body().data.token);

                    Toast.makeText(RecipesAllTipActivity.this, getResources().getString(R.string.login_success), Toast.LENGTH_SHORT).show();
                    loadTips();
                } else {
                    Log.d("QQQ", "Login User ERROR");
                    try {
                        JSONObject jObjError = new JSONObject(loginResponse.errorBody().string());
                        Toast.makeText(getApplicationContext(),
                                jObjError.getJSONObject("error").getString("message"), Toast.LENGTH_LONG).show();
                    } catch (Exception error) {
                        RecipeApiProvider.showDefaultError(getApplicationContext());
                    }
                }

                setLoadingState(RecipesAllTipActivity.this, false);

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

    public final void showLoading(boolean isLoading) {
        com.bumptech.glide.Glide.with(this).load(R.drawable.ic_loading).into(loadingImage);
        loadingImage.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRestart() {
        super.onRestart();

        Log.d("QQQ", "All Tip Fragment onRestart");

        showLoading(true);
        loadTips();
    }
}
