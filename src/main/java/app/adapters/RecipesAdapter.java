/*
 * Binds Draft objects into item_recipes rows using the same flow as the grid adapter. The
 * differences are that there is no card resizing and the image url check is stricter. Taps pass
 * the Draft to the listener field, which must be assigned before the first tap because the click
 * lambda calls it unchecked. A null items list counts as zero rows.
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

import app.model.Draft;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

/**
 * Shows Draft items. like fills the likes view, timeToCook the time view, and url is used as the
 * image source.
 */
public class RecipesAdapter extends RecyclerView.Adapter {
    /**
     * Used only to get the LayoutInflater for new rows.
     */
    public Context context;
    public List<Draft> items;
    /**
     * The constructor leaves this null, so callers must assign it before a row is clicked.
     */
    public OnRecipeClickListener listener;

    public RecipesAdapter(Context context, List<Draft> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_recipes, parent, false);
        return new RecipeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        RecipeViewHolder viewHolder = (RecipeViewHolder) holder;

        // A null entry is skipped entirely, so a recycled holder keeps its previous contents and
        // click handler.
        final Draft recipe = items.get(position);

        if (recipe != null) {

            viewHolder.name.setText(recipe.name);
            viewHolder.likes.setText(String.valueOf(recipe.like));
            viewHolder.time.setText(recipe.timeToCook);

            // The literal texts "false" and "null" are treated like an empty url.
            if (!TextUtils.isEmpty(recipe.url) && !recipe.url.equals("false")
                    && !recipe.url.equals("null")) {
                RequestCreator requestCreator = Picasso.get().load(recipe.url);
                requestCreator.placeholder(R.drawable.ic_outline_image_24);
                // Both the loading and the error state use the same outline icon, so a failed load
                // looks the same as a row with no url.
                requestCreator.error(R.drawable.ic_outline_image_24);
                requestCreator.into(viewHolder.image, null);
            } else {
                // Cancelling any pending load for this reused ImageView keeps a late result from
                // replacing the placeholder.
                Picasso.get().cancelRequest(viewHolder.image);
                viewHolder.image.setImageResource(R.drawable.ic_outline_image_24);
            }

            // The Draft is captured when the row is bound, so a click reports the object bound at
            // that time.
            viewHolder.container.setOnClickListener(v -> listener.onItemClick(recipe));
        }
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    public class RecipeViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout container;
        public ImageView image;
        public MyTextViewBold likes, time, name;

        public RecipeViewHolder(View v) {
            super(v);
            container = v.findViewById(R.id.rl_recipes_item);
            image = v.findViewById(R.id.imgRecipesPhotoItem);
            likes = v.findViewById(R.id.txtRecipesLikeItem);
            time = v.findViewById(R.id.txtRecipesTimeItem);
            name = v.findViewById(R.id.txtRecipesNameItem);
        }
    }

    public interface OnRecipeClickListener {
        void onItemClick(Draft recipe);
    }
}
