/*
 * Profile tab that shows either login buttons or the signed-in user's name, avatar, vegan setting
 * and sign-out link, and sends the user to premium, info pages or sign-in. onAttach keeps the
 * context, onViewCreated looks up the views, and onActivityCreated, which runs after both, sets
 * visibility, fills user data and wires the listeners. Login state and the current user live in
 * static AppConfig fields, which MainActivity can re-read through loadUserInfo and updateView.
 * Vegan changes are settled in VeganUpdateCallback, and sign-out ends the server, Facebook,
 * Firebase and Google sessions before returning to LoginActivity.
 */
package app.profile;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.lannolix.ratatouille.R;
import com.lannolix.ratatouille.activity.GoPremiumActivity;
import com.lannolix.ratatouille.activity.LoginActivity;
import com.lannolix.ratatouille.activity.MainActivity;
import com.lannolix.ratatouille.activity.WebViewActivity;
import com.lannolix.ratatouille.customView.MyButtonBold;
import com.lannolix.ratatouille.customView.MyTextViewMedium;

import d.e.b.d.h.a.fu;
import app.api.RecipeApiProvider;
import app.info.AppConfig;
import app.info.InfoPage;
import app.network.response.ActionResponse;
import app.network.response.User;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends Fragment {

    /**
     * Set in onAttach and used for toasts, API calls, resources and preferences;
     * VeganUpdateCallback casts it to MainActivity.
     */
    public Context context;

    public SwitchCompat switchVegan;
    public CircleImageView avatarView;
    public MyTextViewMedium nameText, aboutText, helpText, policyText, signOutText;
    public RelativeLayout veganLayout;
    public LinearLayout loginLayout, premiumLayout;
    public MyButtonBold googleButton, facebookButton;

    public ProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    /**
     * Only looks up views; onActivityCreated later relies on all these fields being set.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        switchVegan = view.findViewById(R.id.switchVegan);
        avatarView = view.findViewById(R.id.civAvatarProfile);
        nameText = view.findViewById(R.id.txtNameProfile);
        aboutText = view.findViewById(R.id.txtAbout);
        helpText = view.findViewById(R.id.txtHelp);
        policyText = view.findViewById(R.id.txtPolicy);
        veganLayout = view.findViewById(R.id.rl_setting_vegan);
        loginLayout = view.findViewById(R.id.ln_login_layout);
        signOutText = view.findViewById(R.id.txtSignOut);
        facebookButton = view.findViewById(R.id.btnLoginFacebook);
        googleButton = view.findViewById(R.id.btnLoginGoogle);
        premiumLayout = view.findViewById(R.id.ln_go_premium);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        updateVisibility();

        // This runs before the vegan listener is attached below, so setting the switch from the
        // stored user here sends no request.
        bindProfile();

        // The premium screen opens only with a network connection; otherwise a short toast reports
        // the network error.
        premiumLayout.setOnClickListener(view -> {
            if (RecipeApiProvider.isNetworkAvailable(context)) {
                startActivity(new Intent(getActivity(), GoPremiumActivity.class));
            } else {
                Toast.makeText(context, getString(R.string.error_message_network), Toast.LENGTH_SHORT).show();
            }
        });

        policyText.setOnClickListener(view -> openWebView(InfoPage.POLICY));
        helpText.setOnClickListener(view -> openWebView(InfoPage.HELP));
        aboutText.setOnClickListener(view -> openWebView(InfoPage.ABOUT));

        // Sign-in runs in MainActivity, and refreshProfile is raised as soon as the flow starts,
        // before its outcome is known; under any other host activity the tap does nothing.
        googleButton.setOnClickListener(view -> {

            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).startGoogleSignIn();
                AppConfig.refreshProfile = true;
            }
        });


        facebookButton.setOnClickListener(view -> {

            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).startFacebookSignIn();
                AppConfig.refreshProfile = true;
            }
        });

        // A new confirmation dialog is built on each tap: no title bar, full screen width, and
        // outside touches do not close it.
        signOutText.setOnClickListener(view -> {
            final Dialog dialogAlert = new Dialog(getActivity());
            dialogAlert.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogAlert.setContentView(R.layout.layout_dialog_alert_custom);
            dialogAlert.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            dialogAlert.setCanceledOnTouchOutside(false);

            TextView textViewTitle = dialogAlert.findViewById(R.id.txtTitleDialog);
            TextView textViewMessage = dialogAlert.findViewById(R.id.txtMessageDialog);
            // The right-hand view acts as Cancel and the left-hand one as OK.
            TextView textViewCancel = dialogAlert.findViewById(R.id.txtConfirmRightDialog);
            TextView textViewDialogOk = dialogAlert.findViewById(R.id.txtConfirmLeftDialog);
            textViewTitle.setText(context.getResources().getString(R.string.log_out));
            textViewMessage.setText(context.getResources().getString(R.string.logout_confirm));
            textViewCancel.setText(context.getResources().getString(R.string.cancel));
            textViewDialogOk.setText(context.getResources().getString(R.string.ok));
            dialogAlert.show();
            // OK goes to FilterDialogClickListener with this fragment and the dialog; Cancel only
            // dismisses, leaving the session as it was.
            textViewDialogOk.setOnClickListener(new FilterDialogClickListener(this, dialogAlert));
            textViewCancel.setOnClickListener(v -> {
                dialogAlert.dismiss();
            });

        });

        // An update is sent only when a user exists and the new state differs from the stored one.
        // Example: stored vegan is false and the user turns the switch on, so isChecked true
        // differs, loading is shown and updateVegan(id, true) is queued. A later setChecked(false)
        // back to the stored value returns at the equality check.
        switchVegan.setOnCheckedChangeListener((compoundButton, isChecked) -> {

            if (AppConfig.currentUser == null) {
                return;
            }
            Log.d("QQQ", "Vegan - Current: " + AppConfig.currentUser.vegan + " - isChecked: " + isChecked);

            if (AppConfig.currentUser.vegan == isChecked) {
                return;
            }

            // The loading indicator is shown only when the context is MainActivity;
            // VeganUpdateCallback hides it again.
            if (context instanceof MainActivity) {
                ((MainActivity) context).setLoading(true);
            }

            if (AppConfig.currentUser != null) {
                // The stored vegan value is not changed here; VeganUpdateCallback takes it from
                // the server reply or resets the switch.
                RecipeApiProvider.getService(context)
                        .updateVegan(AppConfig.currentUser.id, isChecked)
                        .enqueue(new VeganUpdateCallback(this));
            }
        });
    }

    /**
     * Name, vegan switch and avatar are filled only when a user exists and AppConfig.isLoggedIn is
     * true. The premium row's visibility is set in every case.
     */
    public void bindProfile() {

        if (AppConfig.currentUser != null && AppConfig.isLoggedIn) {

            nameText.setText(AppConfig.currentUser.name);

            User user = AppConfig.currentUser;
            String avatarLink = user.avatarUrl;
            // When reached through loadUserInfo with the listener attached, this value equals the
            // stored one, so the listener returns without a request.
            switchVegan.setChecked(user.vegan);
            // The avatar loads only for a non-empty link that is not the literal text "null" or
            // "false"; for example, avatarUrl "null" leaves the current image. Picasso shows a
            // placeholder while loading and the default avatar on error.
            if (!TextUtils.isEmpty(avatarLink)
                    && !avatarLink.equals("null")
                    && !avatarLink.equals("false")) {
                RequestCreator requestCreator = Picasso.get().load(AppConfig.currentUser.avatarUrl);
                requestCreator.placeholder(R.drawable.ic_outline_image_24);
                requestCreator.error(R.drawable.avatar);
                requestCreator.into(avatarView, null);
            }
        }
        premiumLayout.setVisibility(fu.W(getActivity()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Only isLoggedIn decides this: logged in shows avatar, name, vegan row and sign-out and hides
     * the login buttons, and logged out does the reverse.
     */
    public void updateVisibility() {
        loginLayout.setVisibility(AppConfig.isLoggedIn ? View.GONE : View.VISIBLE);
        avatarView.setVisibility(AppConfig.isLoggedIn ? View.VISIBLE : View.GONE);
        nameText.setVisibility(AppConfig.isLoggedIn ? View.VISIBLE : View.GONE);
        veganLayout.setVisibility(AppConfig.isLoggedIn ? View.VISIBLE : View.GONE);
        signOutText.setVisibility(AppConfig.isLoggedIn ? View.VISIBLE : View.GONE);
    }

    /**
     * A guest who never logged in only has local state cleared, with no server call. Otherwise the
     * server logout must succeed first. On an error status, empty body, unsuccessful reply or
     * network failure, an error is shown and no session is touched.
     */
    public final void logout() {

        if (!AppConfig.isLoggedIn && AppConfig.guestMode) {
            clearSession();
            return;
        }
        RecipeApiProvider.getService(context).logout().enqueue(new Callback<ActionResponse>() {
            @Override
            public void onResponse(Call<ActionResponse> call, Response<ActionResponse> response) {
                if (!RecipeApiProvider.handleStatusCode(context, response.code())
                        || response.body() == null
                        || !response.body().success) {
                    RecipeApiProvider.showDefaultError(context);
                    Log.d("QQQ", "Logout ERROR:\n" + response.toString());
                    return;
                }
                Log.d("QQQ", "Logout server success");

                FirebaseAuth auth = FirebaseAuth.getInstance();

                // Facebook is logged out only when a token exists and has not expired.
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                if (accessToken != null && !accessToken.isExpired()) {
                    LoginManager.getInstance().logOut();
                    Log.d("QQQ", "Facebook logout");
                }

                // A Firebase user also means the Google client is signed out, using options built
                // as for sign-in; that task finishes asynchronously and clearSession does not wait
                // for it.
                if (auth.getCurrentUser() != null) {
                    FirebaseAuth.getInstance().signOut();
                    Log.d("QQQ", "SignOut Firebase");
                    GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestIdToken(getString(R.string.default_web_client_id))
                            .requestEmail()
                            .build();
                    Task<Void> signOutTask = GoogleSignIn.getClient(context, gso).signOut();
                    signOutTask.addOnCompleteListener(new GoogleSignOutListener(ProfileFragment.this));
                }

                clearSession();
            }

            @Override
            public void onFailure(Call<ActionResponse> call, Throwable t) {
                RecipeApiProvider.showError(context, t);
                Log.d("QQQ", "Logout FAILED:\n" + t.toString());
            }
        });
    }

    /**
     * Clears every entry of the share_pref_cache preferences via apply, resets the user, login and
     * guest flags, then opens LoginActivity and finishes the host activity. The finish is skipped
     * when the fragment is already detached.
     */
    public final void clearSession() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("share_pref_cache", Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().apply();

        AppConfig.currentUser = null;
        AppConfig.isLoggedIn = false;
        AppConfig.guestMode = false;

        Intent intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Returns early when detached because the intent needs the activity. The page kind travels as
     * the "web_view_type" extra, and overridePendingTransition(0, 0) turns off the opening
     * animation.
     */
    public final void openWebView(InfoPage type) {
        if (getActivity() == null) {
            return;
        }
        Intent webIntent = new Intent(getActivity(), WebViewActivity.class);
        webIntent.putExtra("web_view_type", type);
        startActivity(webIntent);
        getActivity().overridePendingTransition(0, 0);
    }

    /**
     * Called by MainActivity.refreshTab: fills the user views again.
     */
    public void loadUserInfo() {
        // getView() is null before onCreateView and after the view is destroyed; skipping then
        // avoids writing to view fields that are unset or stale.
        if (getView() != null)
            bindProfile();
    }

    /**
     * Called by MainActivity.refreshTab: switches between the login buttons and the user views.
     */
    public void updateView() {
        // Same guard as loadUserInfo.
        if (getView() != null)
            updateVisibility();
    }

    /**
     * OK of the sign-out dialog (FilterDialogClickListener): signs out.
     */
    public void onSignOutConfirmed() {
        logout();
    }
}
