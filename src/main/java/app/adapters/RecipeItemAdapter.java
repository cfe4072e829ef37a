/*
 * Binds RecipeSummary items into item_recipes rows that show name, like count, cooking time and a
 * Picasso-loaded photo, and passes a tap on a row to clickListener with that row's recipe. The
 * outline image is used as placeholder, on a failed load, and when url is empty, so those three
 * cases look the same. The list is kept by reference, null entries bind nothing, and a null list
 * counts as empty.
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

import app.network.response.RecipeSummary;

import java.util.List;

public class RecipeItemAdapter extends RecyclerView.Adapter<RecipeItemAdapter.RecipeItemViewHolder> {
    public List<RecipeSummary> recipes;
    public Context context;

    /**
     * Read when a tap happens, so setting it after binding still works. It must be set before the
     * first tap.
     */
    public RecipeItemClickListener clickListener;

    public interface RecipeItemClickListener {
        void onRecipeClick(RecipeSummary recipe);
    }

    public RecipeItemAdapter(Context context, List<RecipeSummary> recipes) {
        this.context = context;
        this.recipes = recipes;
    }

    @Override
    public RecipeItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false lets RecyclerView attach the row while keeping layout params from the
        // parent.
        View view = LayoutInflater.from(context).inflate(R.layout.item_recipes, parent, false);
        return new RecipeItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecipeItemViewHolder holder, int position) {
        // A null entry leaves a recycled holder showing its previous recipe and handler.
        RecipeSummary recipe = recipes.get(position);

        if (recipe != null) {
            holder.nameView.setText(recipe.name);
            // String.valueOf is needed because setText with an int would treat the value as a
            // string resource id.
            holder.likesView.setText(String.valueOf(recipe.like));
            holder.timeView.setText(recipe.timeToCook);

            // No marker string is checked here, so any url that isn't empty goes straight to
            // Picasso.
            if (!TextUtils.isEmpty(recipe.url)) {
                RequestCreator requestBuilder = Picasso.get().load(recipe.url);
                requestBuilder.placeholder(R.drawable.ic_outline_image_24);
                requestBuilder.error(R.drawable.ic_outline_image_24);
                requestBuilder.into(holder.photoView, null);
            } else {
                // Cancels any load still running for the holder's earlier recipe, so that it
                // cannot later overwrite the outline image.
                Picasso.get().cancelRequest(holder.photoView);
                holder.photoView.setImageResource(R.drawable.ic_outline_image_24);
            }

            // Captures this recipe, so a rebound holder reports the recipe it shows now.
            holder.container.setOnClickListener((v) -> {
                clickListener.onRecipeClick(recipe);
            });

        }
    }

    @Override
    public int getItemCount() {
        return recipes !=null ? recipes.size() : 0;
    }

    /**
     * Shares its view ids with RecipeListAdapter, since both inflate item_recipes.
     */
    public class RecipeItemViewHolder extends RecyclerView.ViewHolder{
        public RelativeLayout container;
        public MyTextViewBold nameView, likesView, timeView;
        public ImageView photoView;
        public RecipeItemViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rl_recipes_item);
            nameView = itemView.findViewById(R.id.txtRecipesNameItem);
            likesView = itemView.findViewById(R.id.txtRecipesLikeItem);
            timeView = itemView.findViewById(R.id.txtRecipesTimeItem);
            photoView = itemView.findViewById(R.id.imgRecipesPhotoItem);

        }
    }
}
