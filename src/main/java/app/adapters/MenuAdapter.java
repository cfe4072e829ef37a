/*
 * Shows a vertical list of CategoryMenu rows, each with a Picasso-loaded icon, a name and a
 * divider, and passes a tap on a row to clickListener with that row's CategoryMenu. The list given
 * to the constructor is kept by reference, not copied, so a caller that changes it must notify the
 * adapter. getItemCount counts a null list as empty. clickListener has to be set before any row is
 * tapped.
 */
package app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lannolix.ratatouille.R;
import com.lannolix.ratatouille.customView.MyTextViewMedium;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.network.response.CategoryMenu;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {
    public List<CategoryMenu> menus;
    public Context context;

    /**
     * The tap handler reads this field when a tap happens, not when the row is bound, so setting
     * it after binding still takes effect.
     */
    public MenuClickListener clickListener;

    public interface MenuClickListener {
        void onMenuClick(CategoryMenu category);
    }

    public MenuAdapter(Context context, List<CategoryMenu> menus) {
        this.context = context;
        this.menus = menus;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row layout params from its
        // parent, while RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_category_menu, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        // A null entry binds nothing, so a recycled holder keeps the text, icon and click handler
        // of the row it showed before.
        CategoryMenu menu = this.menus.get(position);

        if (menu != null) {
            Log.d("GGG", "Menu Name: "+menu.name+" - "+menu.icon);
            // With an empty icon no request is made and the outline icon is shown. No placeholder
            // is set, so nothing new is shown while a load is pending.
            if (!TextUtils.isEmpty(menu.icon)) {
                RequestCreator requestBuilder = Picasso.get().load(menu.icon);
                requestBuilder.error(R.drawable.ic_outline_image_24);
                requestBuilder.into(holder.imageView, null);
            } else {
                // A recycled holder may still have a load running for an earlier row; cancelling
                // it stops that load from finishing later and replacing the outline icon.
                Picasso.get().cancelRequest(holder.imageView);
                holder.imageView.setImageResource(R.drawable.ic_outline_image_24);
            }
            // A null or empty name falls back to a 1-based label, so position 0 shows "Category
            // 1".
            holder.nameView.setText(TextUtils.isEmpty(menu.name) ? "Category "+(position+1) : menu.name);

            // hiding the divider in the last position
            if (position == menus.size() - 1) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }

            // The lambda captures this row's menu, so each rebind replaces the handler with one
            // for the new item.
            holder.container.setOnClickListener((v)->{clickListener.onMenuClick(menu);});
        }
    }

    @Override
    public int getItemCount() {
        return menus !=null ? menus.size() : 0;
    }

    /**
     * Looks up the row's four views once, when the row is inflated, so every later bind reuses
     * them.
     */
    public class MenuViewHolder extends RecyclerView.ViewHolder{
        public RelativeLayout container;
        public ImageView imageView;
        public MyTextViewMedium nameView;
        public View dividerView;
        public MenuViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rl_category_menu_item);
            imageView = itemView.findViewById(R.id.imgCategoryItem);
            nameView = itemView.findViewById(R.id.txtCategoryNameItem);
            dividerView = itemView.findViewById(R.id.lineCategoryMenuItem);

        }
    }
}
