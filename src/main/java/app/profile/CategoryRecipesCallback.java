/*
 * Handles the Retrofit response for one category and fills a CategoryFragment with it. A good
 * status with a non-null body loads the category banner and appends the category's recipes to
 * owner.recipes. Any other status, and any transport failure, hides the category layout, shows the
 * empty text and reports an error. The progress bar is hidden on each of these paths.
 */
package app.profile;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lannolix.ratatouille.R;

import app.api.RecipeApiProvider;
import app.network.response.Category;
import app.network.response.RecipeSummary;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import org.json.JSONObject;

public class CategoryRecipesCallback implements Callback<Category> {

    public final CategoryFragment owner;

    public CategoryRecipesCallback(CategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Call<Category> call, Response<Category> response) {
        // handleStatusCode decides from the HTTP code whether to go on; a null body is sent down
        // the error branch just like a bad status.
        if (RecipeApiProvider.handleStatusCode(owner.activity, response.code()) &&
                response.body() != null) {

            // Load banner of category
            Category category = response.body();
            String bannerURL = category.bannerUrl;
            if (!TextUtils.isEmpty(bannerURL)) {
                RequestCreator requestCreator = Picasso.get().load(bannerURL);
                requestCreator.placeholder(R.drawable.placeholder_image);
                requestCreator.error(R.drawable.placeholder_image);
                // NO_STORE keeps the banner out of Picasso's memory cache, so each response
                // fetches it again; placeholder_image shows while loading and on error.
                requestCreator.memoryPolicy(MemoryPolicy.NO_STORE);
                requestCreator.into(owner.bannerImage, null);
            } else {
                owner.bannerImage.setVisibility(View.GONE);
            }

            // All recipe by Category
            List<RecipeSummary> recipes = response.body().recipeLists;
            // A missing recipe list leaves owner.recipes unchanged. The adapter is refreshed only
            // if it already exists.
            if (recipes != null) {
                // addAll appends, so a second response adds its recipes after the first ones
                // instead of replacing them.
                owner.recipes.addAll(recipes);
                if (owner.adapter != null) {
                    owner.adapter.notifyDataSetChanged();
                }
            }
        } else {
            owner.allCategoryLayout.setVisibility(View.GONE);
            owner.emptyText.setVisibility(View.VISIBLE);
            String errorMsg = "";
            try {
                // Expects an error body shaped like {"error":{"message":...}}. A null errorBody,
                // unparsable JSON or a missing key throws, and the catch falls back to the default
                // error message.
                JSONObject jObjError = new JSONObject(response.errorBody().string());

                errorMsg = jObjError.getJSONObject("error").getString("message");
                Toast.makeText(owner.activity, errorMsg, Toast.LENGTH_LONG).show();

            } catch (Exception e) {
                RecipeApiProvider.showDefaultError(owner.activity);
            }
            Log.d("QQQ", "Load all recipes by category ERROR:\n" + response.toString());
        }

        owner.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(Call<Category> call, Throwable t) {
        Log.d("QQQ", "loadAllCategory - onFailure: " + t.getMessage());
        owner.progressBar.setVisibility(View.GONE);
        owner.allCategoryLayout.setVisibility(View.GONE);
        owner.emptyText.setVisibility(View.VISIBLE);
        RecipeApiProvider.showError(owner.activity, t);
    }
}
