/*
 * Binds full Recipe objects into item_recipes rows that show name, like count, cooking time and
 * photo, and passes a tap on a row to clickListener with that Recipe. A failed photo load shows
 * food_1. An empty url or the "false" marker shows the outline image instead. The list is kept by
 * reference, null entries bind nothing, and a null list counts as empty.
 */
package app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lannolix.ratatouille.R;
import com.lannolix.ratatouille.customView.MyTextViewBold;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.network.response.Recipe;

import java.util.List;

public class RecipeListAdapter extends RecyclerView.Adapter<RecipeListAdapter.RecipeListViewHolder> {
    public List<Recipe> recipes;
    public Context context;

    /**
     * Read when a tap happens rather than at bind time. It must be set before any row is tapped.
     */
    public RecipeListClickListener clickListener;

    public interface RecipeListClickListener {
        void onRecipeClick(Recipe recipe);
    }

    public RecipeListAdapter(Context context, List<Recipe> recipes) {
        this.context = context;
        this.recipes = recipes;
    }

    @Override
    public RecipeListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recipes, parent, false);
        return new RecipeListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecipeListViewHolder holder, int position) {
        // A null entry leaves a recycled holder with the previous recipe's text, photo and click
        // handler.
        Recipe recipe = recipes.get(position);

        if (recipe != null) {
            holder.nameView.setText(recipe.name);
            holder.likesView.setText(String.valueOf(recipe.like));
            // String.valueOf turns timeToCook into text whatever its type. An int passed straight
            // to setText would be looked up as a string resource.
            holder.timeView.setText(String.valueOf(recipe.timeToCook));

            // "false" marks a recipe without a photo
            if (!TextUtils.isEmpty(recipe.url) && !recipe.url.equals("false")) {
                // The marker is lowercase "false" here, and the match is exact, so other casings
                // are requested as URLs.
                RequestCreator requestBuilder = Picasso.get().load(recipe.url);
                requestBuilder.placeholder(R.drawable.ic_outline_image_24);
                // The error image differs from the placeholder, so a failed load looks different
                // from one that is still pending.
                requestBuilder.error(R.drawable.food_1);
                requestBuilder.into(holder.photoView, null);
            } else {
                // Cancels a load left over from the holder's earlier recipe before the outline
                // image is set.
                Picasso.get().cancelRequest(holder.photoView);
                holder.photoView.setImageResource(R.drawable.ic_outline_image_24);
            }

            // Captures this recipe, so each rebind replaces the handler.
            holder.container.setOnClickListener((v) -> {
                clickListener.onRecipeClick(recipe);
            });

        }
    }

    @Override
    public int getItemCount() {
        return recipes !=null ? recipes.size() : 0;
    }

    public class RecipeListViewHolder extends RecyclerView.ViewHolder{
        public RelativeLayout container;
        public MyTextViewBold nameView, likesView, timeView;
        public ImageView photoView;
        public RecipeListViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rl_recipes_item);
            nameView = itemView.findViewById(R.id.txtRecipesNameItem);
            likesView = itemView.findViewById(R.id.txtRecipesLikeItem);
            timeView = itemView.findViewById(R.id.txtRecipesTimeItem);
            photoView = itemView.findViewById(R.id.imgRecipesPhotoItem);

        }
    }
}
