/*
 * Asks a new user whether they are vegan, saves the answer on the server for
 * AppConfig.currentUser, and then moves on to MainActivity. onClick maps the two answer views to a
 * boolean and passes it to setVeganUser, which does nothing when no current user is set.
 */
package com.lannolix.ratatouille.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lannolix.ratatouille.R;

import app.info.AppConfig;
import app.api.RecipeApiProvider;
import app.network.response.LoginResponse;

import androidx.appcompat.app.AppCompatActivity;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import org.json.JSONObject;

public final class QuickQuestionActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The local user is updated and the main screen opened only when the status code is handled
     * and the body reports success. Every other response falls through to the error handling, and
     * the user stays on this screen to answer again.
     */
    public final void setVeganUser(boolean isVegan) {
        if(AppConfig.currentUser != null){
            Call<LoginResponse> call = RecipeApiProvider.getService(this).updateVegan(AppConfig.currentUser.id, isVegan);
            call.enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    // handleStatusCode judges the response from the HTTP code alone, and its
                    // result gates the success branch.
                    if(RecipeApiProvider.handleStatusCode(getApplicationContext(), response.code())){
                        if(response.body() != null && response.body().success){
                            Log.d("QQQ", "setVeganUser success");
                            // The local copy changes only after the server confirms, so AppConfig
                            // matches the stored value.
                            AppConfig.currentUser.vegan = isVegan;
                            startActivity(new Intent(getApplicationContext(), MainActivity.class));
                            finish();
                            return;
                        }
                    }
                    Log.d("QQQ", "setVeganUser error: " + response.code());
                    try{
                        // For a 2xx reply whose success flag is false, errorBody() is null, so
                        // this throws and the generic error message is shown.
                        String errorString = response.errorBody().string();
                        JSONObject jsonObject = new JSONObject(errorString);
                        String message = jsonObject.getJSONObject("error").getString("message");
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    } catch (Exception e){
                        RecipeApiProvider.showDefaultError(getApplicationContext());
                    }
                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    RecipeApiProvider.showError(getApplicationContext(), t);
                    Log.d("QQQ", "setVeganUser failed: " + t);
                }
                
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Both answer cases overwrite the initial false; any other view id returns without sending
        // a request.
        boolean isVegan = false;
        switch (v.getId()) {
            case R.id.ln_nope:
                isVegan = false;
                break;
            case R.id.ln_yes:
                isVegan = true;
                break;
            default:
                return;
        }
        setVeganUser(isVegan);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout extend under the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.activity_quick_question);
    }
}
