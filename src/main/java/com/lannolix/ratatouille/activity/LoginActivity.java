/*
 * Offers three ways past the login screen: Google sign-in through Firebase, Facebook login through
 * the SDK LoginButton, or continuing as a guest. On the Google path, signInWithGoogle launches the
 * account picker. onActivityResult then turns the returned ID token into a Firebase credential,
 * and onFirebaseSignIn pulls a name and e-mail from the Firebase user for loginToServer.
 * loginToServer posts these to the recipe API. On success it stores the user and token through
 * AppConfig and RecipeApiProvider and opens the next screen; when the server call fails it calls
 * signOutAll. Facebook results reach FacebookLoginCallback through callbackManager, which
 * onActivityResult feeds.
 */
package com.lannolix.ratatouille.activity;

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
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthCredential;
import com.lannolix.ratatouille.R;
import com.lannolix.ratatouille.customView.MyButtonBold;

import com.facebook.CallbackManager;
import com.facebook.internal.CallbackManagerImpl;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.UserInfo;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.ApiException;

import app.info.AppConfig;
import app.api.RecipeApiProvider;
import app.callback.FacebookLoginCallback;
import app.callback.GoogleSignOutCallback;
import app.network.response.LoginResponse;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    /**
     * Must see every onActivityResult call, or the Facebook LoginButton never learns the outcome
     * of its login screen.
     */
    public CallbackManager callbackManager;

    public GoogleSignInClient googleSignInClient;
    
    public FirebaseAuth firebaseAuth;
    
    public MyButtonBold googleButton, facebookButton, laterButton;
    public LinearLayout loadingLayout;
    public LoginButton facebookLoginButton;
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar while this screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);

        firebaseAuth = FirebaseAuth.getInstance();       

        callbackManager = new CallbackManagerImpl();
        
        facebookLoginButton = findViewById(R.id.loginFbBtn);

        facebookLoginButton.setPermissions("email", "public_profile");
        // Permissions are set before any click, and registerCallback routes the Facebook outcome
        // through callbackManager to FacebookLoginCallback.
        facebookLoginButton.registerCallback(callbackManager, new FacebookLoginCallback(LoginActivity.this));

        // default sign-in options extended with the web client ID token and the e-mail scope, so the
        // account carries the ID token that onActivityResult hands to Firebase
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, options);
        
        googleButton = findViewById(R.id.btnLoginGoogle);
        facebookButton = findViewById(R.id.btnLoginFacebook);
        laterButton = findViewById(R.id.btnMaybeLater);
        loadingLayout = findViewById(R.id.ln_loading_login);

        googleButton.setOnClickListener(v-> signInWithGoogle());

        // The custom button only forwards its click to the SDK LoginButton, so the SDK login flow
        // and the callback registered above are reused.
        facebookButton.setOnClickListener(v-> facebookLoginButton.performClick());

        // Guest path: clears the logged-in flag, switches the API provider to guest mode, and
        // finishes so that Back from MainActivity does not return here.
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
        if (requestCode == MainActivity.RC_SIGN_IN) {
            // When sign-in did not succeed, for instance when it was cancelled, getResult below
            // throws ApiException, which is only logged.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = task.getResult(ApiException.class);
                Log.d("QQQ", "firebaseAuthWithGoogle:" + account.getId());
                String idToken = account.getIdToken();

                // Only the ID token is passed and the access token is null; the ID token exists
                // because the sign-in options above requested it.
                GoogleAuthCredential credential = new GoogleAuthCredential(idToken, null);
                firebaseAuth.signInWithCredential(credential)
                        .addOnCompleteListener(LoginActivity.this, this::onFirebaseSignIn);
            } catch (ApiException e) {
                // Google Sign In failed
                Log.w("QQQ", "Google sign in failed", e);
            }
        }

        // Runs for every request code, including RC_SIGN_IN, so Facebook results also reach
        // callbackManager.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Completion callback for the Firebase credential sign-in. It was registered with the
     * activity, so it runs on the main thread and is tied to this activity's lifecycle.
     */
    public void onFirebaseSignIn(Task task) {
        if (task.isSuccessful()) {
            // Sign in success
            Log.d("QQQ", "signInWithCredential:success");
            FirebaseUser user = firebaseAuth.getCurrentUser();
            if(user != null){
                String name = user.getDisplayName();
                String email = user.getEmail();
                // Fallback when the Firebase user lacks a name or e-mail: the second provider-data
                // entry is read and used only if its provider is google.com. With one entry or
                // another provider, the values stay as they were, possibly null.
                if(name == null || email == null){
                    Log.d("QQQ", "Google Name: "+ name + " - Email: " + email);
                    List<? extends UserInfo> googleProvider = user.getProviderData();
                    if(googleProvider.size() > 1){
                        UserInfo googleInfo = googleProvider.get(1);
                        if(googleInfo.getProviderId().equals("google.com")){
                            name = googleInfo.getDisplayName();
                            email = googleInfo.getEmail();
                        }
                    }
                }
                Log.d("QQQ", "Google user info: "+ name + " - " + email + " - " + user.getUid());
                // name or email may still be null here; loginToServer then stops at its e-mail
                // check.
                loginToServer(name, email);
            } else {
                Log.d("QQQ", "Google User NULL");
            }
        } else {
            // Sign in failed
            Log.w("QQQ", "signInWithCredential:failure", task.getException());
        }
    }

    public final void loginToServer(String username, String email){
        // Rejects a null or empty e-mail, and also the literal strings "null" and "NULL". Rejected
        // input only shows a toast; no request is made and no sign-out happens.
        if(!TextUtils.isEmpty(email) && !email.equals("null") && !email.equals("NULL")){
            Call<LoginResponse> call = RecipeApiProvider.getService(this).login(username, email);
            // The loading overlay is shown before enqueue and hidden again in both onResponse and
            // onFailure, on every branch.
            loadingLayout.setVisibility(View.VISIBLE);
            call.enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    // A null body means a non-success HTTP status, so the else branch parses the
                    // error body instead.
                    if(response.body() != null){
                    	// Success needs both data and data.user; a body without them is treated as
                    	// a failure and signs out of all providers.
                    	if(response.body().data != null && response.body().data.user != null){
                            Log.d("QQQ", "Login server success - ID: " + response.body().data.user.id);
                            AppConfig.isLoggedIn = true;
                            AppConfig.currentUser = response.body().data.user;
                            RecipeApiProvider.saveToken(getApplicationContext(), response.body().data.token);
                            Log.d("QQQ", "Username: " + AppConfig.currentUser.name + " - " + AppConfig.currentUser.email);

                            // firstLogin chooses between the vegan question screen and the main
                            // screen; finish() then removes login from the back stack in both
                            // cases.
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
                            signOutAll(LoginActivity.this);
                        }
                    } else {
                        Log.d("QQQ", "Login User ERROR:\n" + response.toString());
                        try{
                            // Expects an error body shaped like {"error":{"message":...}}; a null
                            // body, non-JSON text or a missing key throws and falls back to the
                            // default error message.
                            String errorString = response.errorBody().string();
                            JSONObject jsonObject = new JSONObject(errorString);
                            String message = jsonObject.getJSONObject("error").getString("message");
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                        } catch (Exception e){
                            RecipeApiProvider.showDefaultError(getApplicationContext());
                        }
                        // Signing out here keeps a failed server login from leaving the Google,
                        // Firebase or Facebook session active.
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
     * only while facebookLoggedIn holds.
     */
    public static void signOutAll(LoginActivity activity){
        // An expired Facebook token counts as logged out, so logOut is skipped for it.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean facebookLoggedIn = accessToken != null && !accessToken.isExpired();
        if (facebookLoggedIn) {
            LoginManager.getInstance().logOut();
            Log.d("QQQ", "Facebook logout");
        }

        // Firebase and Google sign-out both run only while a Firebase user exists.
        if (activity.firebaseAuth.getCurrentUser() != null) {
            FirebaseAuth.getInstance().signOut();
            Log.d("QQQ", "SignOut Firebase");
            Task<Void> task = activity.googleSignInClient.signOut();
            GoogleSignOutCallback callback = new GoogleSignOutCallback(activity);
            // TaskExecutors.MAIN_THREAD makes GoogleSignOutCallback run on the UI thread.
            task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, callback);
        }
    }
    

    public final void signInWithGoogle(){
        Intent signInIntent = googleSignInClient.getSignInIntent();
        // The result comes back to onActivityResult under the RC_SIGN_IN code taken from
        // MainActivity.
        startActivityForResult(signInIntent, MainActivity.RC_SIGN_IN);
    }
    
}
