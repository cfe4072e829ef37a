package com.lannolix.ratatouille.activity;

import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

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

import d.a.g_2;
import d.a.k0.d_2;
import d.e.b.d.l.f0;
import d.e.b.d.l.i_2;
import d.e.b.d.l.k_2;
import d.e.d.o.p;

import app.info.AppConfig;
import app.api.RecipeApiProvider;
import app.callback.FacebookLoginCallback;
import app.callback.GoogleSignOutCallback;
import app.network.response.LoginResponse;

import androidx.appcompat.app.AppCompatActivity;
import f.y.u;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

/**
 * Offers three entry paths: Google through Firebase, Facebook through the SDK login button, or
 * guest mode without an account.
 */
public class LoginActivity extends AppCompatActivity {

    public g_2 callbackManager;

    public d.e.b.d.b.a.f.a googleSignInClient;
    
    public FirebaseAuth firebaseAuth;
    
    public MyButtonBold googleButton, facebookButton, laterButton;
    public LinearLayout loadingLayout;
    public LoginButton facebookLoginButton;
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);

        firebaseAuth = FirebaseAuth.getInstance();       

        callbackManager = new d_2();
        
        facebookLoginButton = findViewById(R.id.loginFbBtn);

        // The server login needs an e-mail address, so the e-mail permission is requested.
        facebookLoginButton.setPermissions("email", "public_profile");
        facebookLoginButton.r(callbackManager, new FacebookLoginCallback(LoginActivity.this));

        // default sign-in options extended with the web client ID token and the e-mail scope
        GoogleSignInOptions defaultOptions = GoogleSignInOptions.t;
        new HashSet<>();
        new HashMap<>();
        u.r(defaultOptions);
        Set scopes = new HashSet<>(defaultOptions.f_4);
        boolean serverAuthCodeRequested = defaultOptions.i;
        boolean forceCodeForRefreshToken = defaultOptions.j;
        boolean idTokenRequested = defaultOptions.h;
        String serverClientId = defaultOptions.k;
        Account account = defaultOptions.g;
        String hostedDomain = defaultOptions.l;
        Map<Integer, GoogleSignInOptionsExtensionParcelable> extensions = GoogleSignInOptions.B(defaultOptions.m);
        String logSessionId = defaultOptions.n;
        String webClientId = getString(R.string.default_web_client_id);
        u.l(webClientId);
        // The defaults must carry either no server client id or the same one as webClientId.
        u.g(serverClientId == null || serverClientId.equals(webClientId), "two different server client ids provided");
        scopes.add(GoogleSignInOptions.p);
        if (scopes.contains(GoogleSignInOptions.s) && scopes.contains(GoogleSignInOptions.r)) {
            scopes.remove(GoogleSignInOptions.r);
        }
        if (account == null || !scopes.isEmpty()) {
            scopes.add(GoogleSignInOptions.q);
        }
        // The fourth argument is always true, whatever the default holds, so the account carries
        // the ID token that onActivityResult hands to Firebase.
        googleSignInClient = u.S(this, new GoogleSignInOptions(3, new ArrayList<>(scopes), account, true,
                serverAuthCodeRequested, forceCodeForRefreshToken, webClientId, hostedDomain, extensions, logSessionId));
        
        googleButton = findViewById(R.id.btnLoginGoogle);
        facebookButton = findViewById(R.id.btnLoginFacebook);
        laterButton = findViewById(R.id.btnMaybeLater);
        loadingLayout = findViewById(R.id.ln_loading_login);

        googleButton.setOnClickListener(v-> signInWithGoogle());

        // The styled button forwards to the hidden SDK button, so the callback registered on it
        // handles the result.
        facebookButton.setOnClickListener(v-> facebookLoginButton.performClick());

        // Guest flags are set before MainActivity starts, so it opens in guest mode.
        laterButton.setOnClickListener(v -> {
            AppConfig.isLoggedIn = false;
            AppConfig.guestMode = true;
            RecipeApiProvider.setGuestMode(getApplicationContext());
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == 11111) {
            i_2<GoogleSignInAccount> task = u.b0(data);
            try {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = task.k(d.e.b.d.e.l.b.class);
                Log.d("QQQ", "firebaseAuthWithGoogle:" + account.f_4);
                String idToken = account.g;

                // The credential is built from the ID token alone; the access token is null.
                GoogleAuthCredential credential = new GoogleAuthCredential(idToken, null);
                firebaseAuth.a(credential)
                        .b(LoginActivity.this, this::onFirebaseSignIn);
            } catch (d.e.b.d.e.l.b e) {
                // Google Sign In failed
                Log.w("QQQ", "Google sign in failed", e);
            }
        }

        // Runs for every request code, including 11111, so Facebook results also reach
        // callbackManager.
        callbackManager.a(requestCode, resultCode, data);
    }

    /**
     * If the primary profile lacks a name or an e-mail, both are taken from the provider entry at
     * index 1, but only when its provider id is "google.com". The size check guards that index.
     */
    public void onFirebaseSignIn(i_2 task) {
        if (task.m()) {
            // Sign in success
            Log.d("QQQ", "signInWithCredential:success");
            FirebaseUser user = firebaseAuth.f_4;
            if(user != null){
                zzx userTemp = (zzx)user;
                zzt googleData = userTemp.f_4;
                String name = googleData.g;
                String email = googleData.j;
                if(name == null || email == null){
                    Log.d("QQQ", "Google Name: "+ name + " - Email: " + email);
                    List<zzt> googleProvider = userTemp.i;
                    if(googleProvider.size() > 1){
                        p googleInfo = googleProvider.get(1);
                        if(googleInfo.v().equals("google.com")){
                            name = googleInfo.s();
                            email = googleInfo.o();
                        }
                    }
                }
                Log.d("QQQ", "Google user info: "+ name + " - " + email + " - " + user.y());
                loginToServer(name, email);
            } else {
                Log.d("QQQ", "Google User NULL");
            }
        } else {
            // Sign in failed
            Log.w("QQQ", "signInWithCredential:failure", task.i());
        }
    }

    /**
     * The literal strings "null" and "NULL" count as a missing e-mail, like an empty one. The
     * username is not checked. The loading view shown here is hidden on every response and failure
     * path.
     */
    public final void loginToServer(String username, String email){
        if(!TextUtils.isEmpty(email) && !email.equals("null") && !email.equals("NULL")){
            Call<LoginResponse> call = RecipeApiProvider.getService(this).login(username, email);
            loadingLayout.setVisibility(View.VISIBLE);
            call.enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    if(response.body() != null){
                    	if(response.body().data != null && response.body().data.user != null){
                            Log.d("QQQ", "Login server success - ID: " + response.body().data.user.id);
                            AppConfig.isLoggedIn = true;
                            AppConfig.currentUser = response.body().data.user;
                            RecipeApiProvider.saveToken(getApplicationContext(), response.body().data.token);
                            Log.d("QQQ", "Username: " + AppConfig.currentUser.name + " - " + AppConfig.currentUser.email);

                            // New users answer the quick question first. Both branches finish this
                            // screen.
                            if(response.body().data.user.firstLogin){
                                startActivity(new Intent(getApplicationContext(), QuickQuestionActivity.class));
                            } else {
                                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                            }
                            finish();
                        } else {
                    	    Toast.makeText(LoginActivity.this, "DATA NULL", Toast.LENGTH_SHORT).show();
                            Log.d("QQQ", "Login Body => Data NULL");
                            Log.d("QQQ", "Success: " + response.body().success);
                            // Any failed login signs out of every provider, so the next attempt
                            // starts clean.
                            signOutAll(LoginActivity.this);
                        }
                    } else {
                        Log.d("QQQ", "Login User ERROR:\n" + response.toString());
                        try{
                            // The error body is expected as {"error":{"message":...}}. Any other
                            // shape, or a missing body, falls back to the default error.
                            String errorString = response.errorBody().string();
                            JSONObject jsonObject = new JSONObject(errorString);
                            String message = jsonObject.getJSONObject("error").getString("message");
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        } catch (Exception e){
                            RecipeApiProvider.showDefaultError(getApplicationContext());
                        }
                        signOutAll(LoginActivity.this);
                    }
                    loadingLayout.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    Log.d("QQQ", "Login User failed: " + t);
                    RecipeApiProvider.showError(getApplicationContext(), t);
                    loadingLayout.setVisibility(View.GONE);
                    signOutAll(LoginActivity.this);
                }
            });
        } else {
            Toast.makeText(LoginActivity.this, getString(R.string.login_failed_try_other_account), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Static, so it needs the activity's firebaseAuth and googleSignInClient. Facebook logs out
     * only while isLoggedIn holds.
     */
    public static void signOutAll(LoginActivity activity){
        AccessToken accessToken = AccessToken.a();
        boolean isLoggedIn = accessToken != null && !accessToken.c();
        if (isLoggedIn) {
            LoginManager.b().e();
            Log.d("QQQ", "Facebook logout");
        }

        // Google sign-out runs only inside this check, that is, only while Firebase holds a user.
        if (activity.firebaseAuth.f_4 != null) {
            FirebaseAuth.getInstance().c();
            Log.d("QQQ", "SignOut Firebase");
            i_2<Void> task = activity.googleSignInClient.f();
            GoogleSignOutCallback callback = new GoogleSignOutCallback(activity);
            f0<Void> asyncTask = (f0<Void>)task;
            asyncTask.o(k_2.a, callback);
        }
    }
    

    public final void signInWithGoogle(){
        Intent signInIntent = googleSignInClient.e();
        startActivityForResult(signInIntent, 11111);
    }
    
}
