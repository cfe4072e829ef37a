/*
 * Shows the currently selected tags as buttons and passes a tap on a row's container to
 * clickListener with that Tag. Entries are not checked for null here, so the list must hold no
 * null tags. A null list counts as empty, and the list is kept by reference.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lannolix.ratatouille.R;
import com.lannolix.ratatouille.customView.MyButtonBold;

import app.network.response.Tag;

import java.util.List;

public class SelectedTagAdapter extends RecyclerView.Adapter<SelectedTagAdapter.SelectedTagViewHolder> {
    public List<Tag> tags;
    public Context context;

    /**
     * Read when a tap happens, so it only has to be set before the first tap.
     */
    public SelectedTagClickListener clickListener;

    public interface SelectedTagClickListener {
        void onSelectedTagClick(Tag tag);
    }

    public SelectedTagAdapter(Context context, List<Tag> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public SelectedTagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false lets RecyclerView attach the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tag_search_selected, parent, false);
        return new SelectedTagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectedTagViewHolder holder, int position) {
        // A null tag would fail on the next line, since tag.name is read without a check.
        Tag tag = this.tags.get(position);

        holder.tagButton.setText(tag.name);
        // The handler sits on the container, not on tagButton. It captures this tag, so a rebound
        // row reports its new tag.
        holder.container.setOnClickListener((v)->{clickListener.onSelectedTagClick(tag);});
    }

    @Override
    public int getItemCount() {
        return tags !=null ? tags.size() : 0;
    }

    public class SelectedTagViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout container;
        public MyButtonBold tagButton;
        public SelectedTagViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ln_tag_search_selected_item);
            tagButton = itemView.findViewById(R.id.btnTagSearchSelectedItem);

        }
    }
}
