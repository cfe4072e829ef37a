/*
 * Static helpers for the app's REST client and session state. getService builds one Retrofit
 * RecipeApi on first call and caches it, and every request goes through an AuthInterceptor. The
 * token and guest flag live in the "share_pref_cache" preferences. saveToken writes that token and
 * getToken reads it back. handleStatusCode wipes those preferences and returns to login on code
 * 498.
 */
package app.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lannolix.ratatouille.R;
import com.lannolix.ratatouille.activity.LoginActivity;

import app.network.AuthInterceptor;
import app.network.NoConnectionException;
import app.network.RecipeApi;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.nio.charset.StandardCharsets;

public class RecipeApiProvider {
    /**
     * Shared by all callers once set; the interceptor keeps the Context passed on the first
     * getService call, since later calls reuse this instance.
     */
    public static RecipeApi service;

    public static RecipeApi getService(Context context) {
        if (service == null) {
            // Build the shared HTTP client and Retrofit instance on first use
            AuthInterceptor interceptor = new AuthInterceptor(context);
            Gson gson = new Gson();
            // The base URL can be set with the system property recipe.api.url (e.g. a local server).
            service = new Retrofit.Builder().baseUrl(System.getProperty("recipe.api.url", "https://cookbook.example/restfulapi/"))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(new OkHttpClient.Builder().addInterceptor(interceptor).build())
                    .build().create(RecipeApi.class);
        }
        return service;
    }

    public static boolean handleStatusCode(Context context, int code) {
        // 498 clears every key in the file, token and guest flag alike, then starts LoginActivity
        // as the root of a fresh task; NEW_TASK lets this run from a non-Activity Context.
        if(code == 498) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("share_pref_cache", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.clear().apply();

            Intent intent = new Intent(context, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);
        }
        // Only 200 counts as success, so 201 or 204 also return false; 498 returns false after the
        // redirect.
        return code == 200;

    }

    public static void showError(Context context, Throwable t) {
        // Only NoConnectionException gets the network message; any other Throwable falls back to
        // the generic one.
        if (t instanceof NoConnectionException) {
            Toast.makeText(context, context.getString(R.string.error_message_network), Toast.LENGTH_SHORT).show();
        } else {
            showDefaultError(context);
        }
    }

    public static String getToken(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("share_pref_cache", Context.MODE_PRIVATE);
        // A missing or empty token yields null. Otherwise the stored Base64 text is turned back
        // into the UTF-8 string saveToken encoded.
        if(!TextUtils.isEmpty( sharedPreferences.getString("share_pref_token", ""))) {
            return new String(Base64.decode(sharedPreferences.getString("share_pref_token", ""), Base64.DEFAULT), StandardCharsets.UTF_8);
        }
        return null;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection at all, which short-circuits before
        // isConnected.
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    public static void saveToken(Context context, String token) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("share_pref_cache", Context.MODE_PRIVATE);
        // Stored Base64-encoded so getToken can reverse it exactly.
        String encoded = Base64.encodeToString(token.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        sharedPreferences.edit().putString("share_pref_token", encoded).apply();
    }

    public static void setGuestMode(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("share_pref_cache", Context.MODE_PRIVATE);
        // This flag is removed with the token when handleStatusCode clears the file.
        sharedPreferences.edit().putBoolean("share_pref_guest", true).apply();
    }

    public static void showDefaultError(Context context) {
        Toast.makeText(context, context.getString(R.string.error_message_default), Toast.LENGTH_SHORT).show();
    }
}
