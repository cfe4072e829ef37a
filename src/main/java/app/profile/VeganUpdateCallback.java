package app.profile;

import android.util.Log;
import android.widget.Toast;

import com.lannolix.ratatouille.activity.MainActivity;

import app.api.RecipeApiProvider;
import app.info.AppConfig;
import app.network.response.LoginResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

/**
 * Handles the reply to a vegan toggle. On any failure the switch is reset to the stored
 * AppConfig.currentUser.vegan, so the screen and the stored value agree.
 */
public class VeganUpdateCallback implements Callback<LoginResponse> {
    public final ProfileFragment profileFragment;
    public VeganUpdateCallback(ProfileFragment fragment) {
        this.profileFragment = fragment;
    }

    @Override
    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {

        if (RecipeApiProvider.handleStatusCode(profileFragment.context, response.code())
                && response.body() != null
                && response.body().success) {

            // Store the server's value, not the switch's, so later listener checks compare against
            // what the server confirmed.
            AppConfig.currentUser.vegan = response.body().data.user.vegan;
            AppConfig.refreshHome = true;

        } else {
            try {
                // Retrofit gives a null errorBody for 2xx replies with success false, and the body
                // may not be JSON. Any exception falls back to the default message.
                JSONObject jsonObject = new JSONObject(response.errorBody().string());
                Toast.makeText(profileFragment.context, jsonObject.getJSONObject("error").getString("message"), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                RecipeApiProvider.showDefaultError(profileFragment.context);
            }

            // This fires the switch listener again, but the value now equals
            // AppConfig.currentUser.vegan, so no second request is sent.
            profileFragment.switchVegan.setChecked(AppConfig.currentUser.vegan);
            Log.d("QQQ", "Update vegan ERROR:\n" + response.toString());
        }
        ((MainActivity) profileFragment.context).setLoading(false);
    }

    @Override
    public void onFailure(Call<LoginResponse> call, Throwable t) {

        ((MainActivity) profileFragment.context).setLoading(false);

        RecipeApiProvider.showError(profileFragment.context, t);
        profileFragment.switchVegan.setChecked(AppConfig.currentUser.vegan);

        Log.d("QQQ", "setting vegan failed: " + t.getMessage());
    }
}
