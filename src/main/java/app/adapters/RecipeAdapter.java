/*
 * Lists RecipeSummary entries as rows of item_recipes with name, like count, cooking time and a
 * photo loaded by Picasso. Tapping a row hands its RecipeSummary to the listener field, which the
 * caller assigns after construction; a null recipe list shows no rows.
 */
package app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lannolix.ratatouille.R;
import com.lannolix.ratatouille.customView.MyTextViewBold;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.network.response.RecipeSummary;

import com.squareup.picasso.MemoryPolicy;

import java.util.List;

public class RecipeAdapter extends RecyclerView.Adapter {

    /**
     * Gets the bound object itself, not a position.
     */
    public interface OnRecipeClickListener {
        void onRecipeClick(RecipeSummary recipe);
    }

    public List<RecipeSummary> recipes;
    public Context context;
    /**
     * Must be set before a row is tapped; the click handler calls it without a check.
     */
    public OnRecipeClickListener listener;

    public RecipeAdapter(Context context, List<RecipeSummary> recipes) {
        this.context = context;
        this.recipes = recipes;
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context)
                .inflate(R.layout.item_recipes, parent, false);
        return new RecipeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecipeViewHolder viewHolder = (RecipeViewHolder) holder;

        RecipeSummary item = recipes.get(position);
        if(item!= null) {
            viewHolder.nameText.setText(item.name);
            // String.valueOf makes text of the values, so the CharSequence overload of setText is
            // used rather than the int one, which takes a resource ID.
            viewHolder.likeText.setText(String.valueOf(item.like));
            viewHolder.timeText.setText(String.valueOf(item.timeToCook));

            // With an empty or null url no load is started, and the recycled ImageView shows the
            // outline icon instead of whatever it showed before.
            if (!TextUtils.isEmpty(item.url)) {
                // Placeholder and error share the outline icon, so a row shows it both while
                // loading and after a failed load.
                RequestCreator requestCreator = Picasso.get().load(item.url);
                requestCreator.placeholder(R.drawable.ic_outline_image_24);
                requestCreator.error(R.drawable.ic_outline_image_24);
                // NO_STORE keeps the result of this request out of Picasso's memory cache.
                requestCreator.memoryPolicy(MemoryPolicy.NO_STORE);
                requestCreator.into(viewHolder.imageView, null);
            } else {
                // Cancelling stops a load started for this view's earlier row from finishing into
                // it after the icon is set.
                Picasso.get().cancelRequest(viewHolder.imageView);
                viewHolder.imageView.setImageResource(R.drawable.ic_outline_image_24);
            }

            // The lambda captures item from this bind, so a tap reports the recipe shown at bind
            // time.
            viewHolder.rootLayout.setOnClickListener(v -> {
                listener.onRecipeClick(item);
            });
        }
    }

    @Override
    public int getItemCount() {
        if (recipes != null) {
            return recipes.size();
        } else {
            return 0;
        }
    }

    public class RecipeViewHolder extends RecyclerView.ViewHolder {

        public MyTextViewBold nameText;
        public MyTextViewBold likeText;
        public MyTextViewBold timeText;
        public ImageView imageView;
        public RelativeLayout rootLayout;

        public RecipeViewHolder(@NonNull View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.rl_recipes_item);
            nameText = itemView.findViewById(R.id.txtRecipesNameItem);
            likeText = itemView.findViewById(R.id.txtRecipesLikeItem);
            timeText = itemView.findViewById(R.id.txtRecipesTimeItem);
            imageView = itemView.findViewById(R.id.imgRecipesPhotoItem);

        }

    }
}
