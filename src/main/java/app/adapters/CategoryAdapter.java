package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannolix.ratatouille.R;
import com.lannolix.ratatouille.customView.MyButtonBold;
import com.lannolix.ratatouille.customView.MyTextViewBold;

import app.network.response.CategoriesResponse;
import app.network.response.RecipeSummary;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Home screen rows, one per category, each holding a horizontal RecipeAdapter list and a see-all
 * button. Categories without recipes collapse.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    public ArrayList<CategoriesResponse.CategoryItem> categories;
    public Context context;

    public CategoryClickListener clickListener;

    /**
     * Declares no methods. The click handlers cast the stored listener to HomeCategoryListener to
     * reach its fragment.
     */
    public interface CategoryClickListener {
    }

    public CategoryAdapter(Context context, ArrayList<CategoriesResponse.CategoryItem> categories) {
        this.categories = categories;
        this.context = context;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the XML root's layout_width and layout_height are not applied; the
        // layout manager's defaults are used when the view is added.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_home, null);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        CategoriesResponse.CategoryItem category = this.categories.get(position);

        if (category != null) {
            //displaying the category names on item views
            holder.titleView.setText(category.name);
            //create a new arraylist and copying info into it.
            ArrayList<RecipeSummary> recipeList = new ArrayList<>(category.recipes);

            // The copy is what gets shuffled below, so category.recipes keeps its own order.
            if (recipeList.size() > 0){
                // Enable item visible
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,      // width
                        LinearLayout.LayoutParams.WRAP_CONTENT      // height
                );
                // Full size is restored here because a recycled holder may arrive collapsed from
                // an earlier empty category.
                holder.container.setLayoutParams(params);
                holder.container.setVisibility(View.VISIBLE);

                // Runs on every bind, so a row rebound after scrolling away shows its recipes in a
                // new order.
                Collections.shuffle(recipeList);
                //instantiating the RecipeAdapter and sending the context and recipe arraylist to it.
                RecipeAdapter adapter = new RecipeAdapter(context, recipeList);
                // setting the hasfixedsize property of recycler view to true
                holder.recipeList.setHasFixedSize(true);

                // for availability of horizontal scrolling, setting the layout manager of recycler view as linear layout manager
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);

                holder.recipeList.setLayoutManager(layoutManager);

                // setting the adapter of recycler view as RecipeAdapter
                holder.recipeList.setAdapter(adapter);

                //setting the nested scrolling of recyclerviews to false
                holder.recipeList.setNestedScrollingEnabled(false);

                //making the recipes and the see all button clickable
                adapter.listener = new CategoryRecipeClickHandler(this);
                // Both handlers keep this adapter and read clickListener only on tap, so it can be
                // set after binding.
                holder.seeAllButton.setOnClickListener(new SeeAllClickListener(this, category));
            }else{
                // Disable item visible
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        0,      // width
                        0      // height
                );
                // Zero size together with GONE keeps an empty category from taking any room in the
                // outer list.
                holder.container.setLayoutParams(params);
                holder.container.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so get() is never reached.
        return categories != null ? categories.size() : 0;
    }


    public class CategoryViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout container;
        public MyTextViewBold titleView;
        public RecyclerView recipeList;
        public MyButtonBold seeAllButton;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ln_category_home_item);
            titleView = itemView.findViewById(R.id.txtCategoryHomeNameItem);
            recipeList = itemView.findViewById(R.id.recyclerViewCategoryHomeItem);
            seeAllButton = itemView.findViewById(R.id.btnSeeAllCateItem);

        }
    }
}
