package app.profile;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lannolix.ratatouille.R;

import app.api.RecipeApiProvider;
import app.network.response.Category;
import app.network.response.RecipeSummary;

import d.g.a.q;
import d.g.a.u;
import d.g.a.y;

import java.util.List;

import l.c0;
import l.d_2;
import l.f_2;

import org.json.JSONObject;

/**
 * Fills CategoryFragment from a category response: first the banner, then its recipe list.
 * progressBar is hidden on every outcome.
 */
public class CategoryRecipesCallback implements f_2<Category> {

    public final CategoryFragment owner;

    public CategoryRecipesCallback(CategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(d_2<Category> call, c0<Category> response) {
        if (RecipeApiProvider.handleStatusCode(owner.activity, response.a.i_3) &&
                response.b != null) {

            // Load banner of category
            Category loadCategory = response.b;
            String bannerURL = loadCategory.bannerUrl;
            // A null or empty banner URL hides bannerImage instead of showing the placeholder.
            if (!TextUtils.isEmpty(bannerURL)) {
                y requestCreator = u.d().e(bannerURL);
                requestCreator.e(R.drawable.placeholder_image);
                requestCreator.a(R.drawable.placeholder_image);
                requestCreator.d(q.NO_STORE);
                requestCreator.c(owner.bannerImage, null);
            } else {
                owner.bannerImage.setVisibility(View.GONE);
            }

            // All recipe by Category
            List<RecipeSummary> loadCategories = response.b.recipeLists;
            // A missing recipe list leaves categories unchanged. The adapter is refreshed only if
            // it already exists.
            if (loadCategories != null) {
                // Recipes are appended, so a repeated load keeps the earlier entries.
                owner.categories.addAll(loadCategories);
                if (owner.adapter != null) {
                    owner.adapter.a_5.a();
                }
            }
        } else {
            // Any failure hides the whole category layout and shows emptyText, the same as a
            // network failure.
            owner.allCategoryLayout.setVisibility(View.GONE);
            owner.emptyText.setVisibility(View.VISIBLE);
            String errorMsg = "";
            try {
                // Any exception while reading the error JSON, including missing keys, falls back
                // to the default error.
                JSONObject jObjError = new JSONObject(response.c.h());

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
    public void b(d_2<Category> call, Throwable t) {
        Log.d("QQQ", "loadAllCategory - onFailure: " + t.getMessage());
        owner.progressBar.setVisibility(View.GONE);
        // This matches the error path, so both failure kinds leave the same screen state.
        owner.allCategoryLayout.setVisibility(View.GONE);
        owner.emptyText.setVisibility(View.VISIBLE);
        RecipeApiProvider.showError(owner.activity, t);
    }
}
