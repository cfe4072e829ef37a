/*
 * On a tap on a category's see-all button, has the home fragment's MainActivity open that category
 * by name and id. The adapter's clickListener must be a HomeCategoryListener, and its activity
 * must be a MainActivity.
 */
package app.adapters;

import android.view.View;

import com.lannolix.ratatouille.activity.MainActivity;

import app.profile.HomeCategoryListener;
import app.network.response.CategoriesResponse;

public class SeeAllClickListener implements View.OnClickListener {

    public final CategoryAdapter adapter;

    public final CategoriesResponse.CategoryItem category;

    public SeeAllClickListener(CategoryAdapter adapter, CategoriesResponse.CategoryItem category) {
        this.adapter = adapter;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        // passes the category name and id on to the main activity

        HomeCategoryListener listener = (HomeCategoryListener) adapter.clickListener;
        // getActivity() returns null while the fragment is not attached, and then the tap is
        // ignored.
        if (listener.homeFragment.getActivity() != null){
            ((MainActivity)listener.homeFragment.getActivity()).openCategory(category.name, category.id);
        }
    }
}
