package app.adapters;

import com.lannolix.ratatouille.activity.MainActivity;

import app.profile.HomeCategoryListener;
import app.network.response.RecipeSummary;

/**
 * Precondition: adapter.clickListener must be a HomeCategoryListener, or the cast throws
 * ClassCastException.
 */
public class CategoryRecipeClickHandler implements RecipeAdapter.OnRecipeClickListener {

    public final CategoryAdapter adapter;

    public CategoryRecipeClickHandler(CategoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onRecipeClick(RecipeSummary recipe) {
        // opens the clicked recipe through the home fragment's activity
        HomeCategoryListener listener = (HomeCategoryListener) adapter.clickListener;

        // The recipe opens only when getActivity() returns a MainActivity; otherwise the tap does nothing.
        if (listener.homeFragment.getActivity() instanceof MainActivity) {
            ((MainActivity)listener.homeFragment.getActivity()).openRecipeDetail(recipe, null, -1);
        }
    }
}
