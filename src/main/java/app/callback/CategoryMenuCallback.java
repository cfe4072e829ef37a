/*
 * Receives the result of the category-menu request for MainActivity. On success it adds the
 * returned categories to activity.categoryList and refreshes categoryAdapter. On failure it shows
 * a toast built from the error body, or the default error. Transport failures go to
 * RecipeApiProvider.showError.
 */
package app.callback;

import android.util.Log;
import android.widget.Toast;

import com.lannolix.ratatouille.activity.MainActivity;

import app.api.RecipeApiProvider;
import app.network.response.CategoryMenu;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

public class CategoryMenuCallback implements Callback<List<CategoryMenu>> {
    public final MainActivity activity;

    public CategoryMenuCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Requires handleStatusCode, response.isSuccessful() and a non-null body. Items are appended, so repeated
     * calls add duplicates.
     */
    @Override
    public void onResponse(Call<List<CategoryMenu>> call, Response<List<CategoryMenu>> response) {
        // handleStatusCode is evaluated first and runs for every response, including successful
        // ones. The body is only read when all three checks pass.
        if (RecipeApiProvider.handleStatusCode(activity.getApplicationContext(), response.code())
                && response.isSuccessful() && response.body() != null) {
            activity.categoryList.addAll(response.body());
            // The whole adapter is redrawn, not only the newly appended range.
            activity.categoryAdapter.notifyDataSetChanged();
        }
        else {
            try {
                // Expects an error body shaped like {"error":{"message":...}}. Any other shape,
                // invalid JSON or a null errorBody raises an exception. Every exception is caught,
                // and the user then gets the default error.
                JSONObject jObjError = new JSONObject(response.errorBody().string());
                Toast.makeText(activity.appContext, jObjError.getJSONObject("error")
                        .getString("message"), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                RecipeApiProvider.showDefaultError(activity.appContext);
            }

            Log.d("QQQ", "Load Category menu ERROR:\n" + response.toString());
        }
    }

    @Override
    public void onFailure(Call<List<CategoryMenu>> call, Throwable throwable) {
        Log.d("QQQ", "getCategoryMenu - onFailure: " + throwable.getMessage());
        // Failures such as no network or a timeout end here, before any response exists.
        RecipeApiProvider.showError(activity.getApplicationContext(), throwable);
    }
}
