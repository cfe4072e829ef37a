/*
 * Binds RecipeSummary items into grid cells that show name, like count, cooking time and photo,
 * and passes a tap on a cell to clickListener with that recipe. On each bind the card is resized
 * to a square whose side is fu.getScreenWidth(activity) divided by 2. Photos load through Picasso
 * with placeholder and error images and are kept out of its memory cache. Null entries are skipped
 * and a null list counts as empty.
 */
package app.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lannolix.ratatouille.R;
import com.lannolix.ratatouille.customView.MyTextViewBold;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import d.e.b.d.h.a.fu;
import app.network.response.RecipeSummary;

import java.util.List;

/**
 * Grid cells for RecipeSummary with a square photo card. Holds an Activity, which is passed to
 * fu.getScreenWidth on every bind.
 */
public class RecipeGridAdapter extends RecyclerView.Adapter<RecipeGridAdapter.RecipeGridViewHolder> {
        public List<RecipeSummary> recipes;
        public Activity activity;

        /**
         * Read when a tap happens rather than at bind time, so it can be set after the adapter is
         * attached, as long as that is before the first tap.
         */
        public RecipeGridClickListener clickListener;

        public interface RecipeGridClickListener {
        void onRecipeClick(RecipeSummary recipe);
        }

        public RecipeGridAdapter(Activity activity, List<RecipeSummary> recipes) {
        this.activity = activity;
        this.recipes = recipes;
        }

        @Override
        public RecipeGridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot false: RecyclerView adds the cell itself, but the cell still gets layout
        // params from the parent.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_recipes_grid, parent, false);
        return new RecipeGridViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecipeGridViewHolder holder, int position) {
        // A null entry binds nothing, so a recycled cell keeps its old size, text, photo and click
        // handler.
        RecipeSummary recipe = recipes.get(position);

        if (recipe != null) {
        holder.nameView.setText(recipe.name);

        //square card, both sides half of the size from fu.getScreenWidth
        final int size = fu.getScreenWidth(activity)/2;
        // Integer division rounds down, so a value of 1081 gives sides of 540 pixels. The new
        // params hold only width and height, so any margins or rules set on the card in XML are
        // lost.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        holder.cardView.setLayoutParams(params);
        //setting value on card views
        holder.likesView.setText(String.valueOf(recipe.like));
        // timeToCook is set as it is. like goes through String.valueOf because setText with an int
        // would look it up as a string resource.
        holder.timeView.setText(recipe.timeToCook);


            Log.d("QQQ", "Photo url: "+recipe.name+" - "+recipe.url);

        // "False" marks a recipe without a photo
        if (!TextUtils.isEmpty(recipe.url) && !recipe.url.equals("False")) {
        // Only the exact string "False" counts as having no photo. Other spellings, such as
        // "false", are requested like any URL.
        RequestCreator requestBuilder = Picasso.get().load(recipe.url);
        requestBuilder.placeholder(R.drawable.ic_outline_image_24);
        requestBuilder.error(R.drawable.ic_outline_image_24);
        // NO_STORE keeps the result out of Picasso's memory cache. Lookups in the cache still
        // happen, so a cell shown again is reloaded unless another request cached the same URL.
        requestBuilder.memoryPolicy(MemoryPolicy.NO_STORE);
        requestBuilder.into(holder.photoView, null);
        } else {
        // Cancelling stops a load started for the cell's earlier recipe from finishing later and
        // covering the outline image.
        Picasso.get().cancelRequest(holder.photoView);
        holder.photoView.setImageResource(R.drawable.ic_outline_image_24);
        }

        //make the item clickable
        holder.container.setOnClickListener((v)->{clickListener.onRecipeClick(recipe);});
        }
        }

        @Override
        public int getItemCount() {
        return recipes !=null ? recipes.size() : 0;
        }

        /**
         * Looks up the cell's views once, when it is inflated. cardView is the view resized on
         * each bind.
         */
        public class RecipeGridViewHolder extends RecyclerView.ViewHolder{
        public RelativeLayout container;
        public MyTextViewBold likesView, timeView, nameView;
        public CardView cardView;
        public ImageView photoView;

        public RecipeGridViewHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.rl_category_item);
        photoView = itemView.findViewById(R.id.imgCategoryItem);
        likesView = itemView.findViewById(R.id.txtRecipesLikeItem);
        timeView = itemView.findViewById(R.id.txtRecipesTimeItem);
        nameView = itemView.findViewById(R.id.txtRecipesNameItem);
        cardView = itemView.findViewById(R.id.cardImageItem);

        }
        }
        }
