/*
 * Binds a list of RecipeSummary objects into grid cells. onCreateViewHolder inflates
 * item_recipes_grid and caches its views in a CategoryViewHolder. onBindViewHolder then fills in
 * the name, like count and cooking time, resizes the card and loads the image with Picasso. A tap
 * on a cell hands its RecipeSummary to the listener field. That field must be assigned before the
 * first tap, because the click lambda uses it without a null check. getItemCount treats a null
 * list as empty.
 */
package app.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lannolix.ratatouille.R;
import com.lannolix.ratatouille.customView.MyTextViewBold;

import d.e.b.d.h.a.fu;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import app.network.response.RecipeSummary;

import java.util.List;

/**
 * Grid of RecipeSummary cards, each a square sized from fu.getScreenWidth(activity).
 */
public class CategoriesAdapter extends RecyclerView.Adapter {
    /**
     * Used for two things: inflating rows, and the screen-width lookup done on every bind.
     */
    public Activity activity;
    public List<RecipeSummary> items;
    /**
     * The constructor never sets this, so callers assign it afterwards.
     */
    public OnCategoryClickListener listener;

    public CategoriesAdapter(Activity activity, List<RecipeSummary> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.item_recipes_grid, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;

        // A null entry still takes a position but is skipped. A recycled holder bound to it keeps
        // the text, size, image and click listener it showed before.
        final RecipeSummary recipe = items.get(position);

        if (recipe != null) {

            viewHolder.name.setText(recipe.name);
            viewHolder.likes.setText(String.valueOf(recipe.like));
            viewHolder.time.setText(recipe.timeToCook);

            // Half of fu.getScreenWidth(activity), used for both sides. 1080 gives a 540 by 540 card.
            int width = fu.getScreenWidth(activity) / 2;
            RelativeLayout.LayoutParams params = new RelativeLayout
                    .LayoutParams(width, width);
            // The size is applied on every bind, not once per holder, so each reused card is sized
            // again from the current screen width.
            viewHolder.card.setLayoutParams(params);

            // TextUtils.isEmpty returns true for both a null and a zero-length url, so both fall
            // to the placeholder branch.
            if (!TextUtils.isEmpty(recipe.url)) {
                RequestCreator requestCreator = Picasso.get().load(recipe.url);
                requestCreator.placeholder(R.drawable.ic_outline_image_24);
                // A failed load shows food_item, while a load still in progress shows the outline
                // icon.
                requestCreator.error(R.drawable.food_item);
                requestCreator.into(viewHolder.image, null);
            } else {
                // Cancelling first stops an earlier Picasso load into this recycled ImageView from
                // finishing later and replacing the placeholder.
                Picasso.get().cancelRequest(viewHolder.image);
                viewHolder.image.setImageResource(R.drawable.ic_outline_image_24);
            }

            viewHolder.container.setOnClickListener(v -> listener.onCategoryClick(recipe));
        }
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout container;
        public CardView card;
        public ImageView image;
        public MyTextViewBold likes, time, name;

        public CategoryViewHolder(View v) {
            super(v);
            container = v.findViewById(R.id.rl_category_item);
            name = v.findViewById(R.id.txtRecipesNameItem);
            card = v.findViewById(R.id.cardImageItem);
            image = v.findViewById(R.id.imgCategoryItem);
            likes = v.findViewById(R.id.txtRecipesLikeItem);
            time = v.findViewById(R.id.txtRecipesTimeItem);

        }
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(RecipeSummary recipe);
    }
}
