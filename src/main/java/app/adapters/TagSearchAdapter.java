/*
 * Shows each Tag as a button and passes a tap on the button to clickListener with that Tag.
 * TagGroupAdapter creates one of these for each tag group and sets clickListener to pass taps on
 * to its own listener. The list is kept by reference, and a null list counts as empty.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lannolix.ratatouille.R;
import com.lannolix.ratatouille.customView.MyButtonBold;

import app.network.response.Tag;

import java.util.List;

public class TagSearchAdapter extends RecyclerView.Adapter<TagSearchAdapter.TagSearchViewHolder> {
    public List<Tag> tags;
    public Context context;

    /**
     * Read when a tap happens, so it can be set after setAdapter, as TagGroupAdapter does.
     */
    public TagSearchClickListener clickListener;

    public interface TagSearchClickListener {
        void onTagClick(Tag tag);
    }

    public TagSearchAdapter(Context context, List<Tag> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public TagSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tag_search, parent, false);
        return new TagSearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TagSearchViewHolder holder, int position) {
        // A null tag binds nothing, so a recycled button keeps its old text and reports the old
        // tag when tapped.
        Tag tag = this.tags.get(position);

        if (tag != null) {
            holder.tagButton.setText(tag.name);
            // The listener goes on the button itself, since the holder keeps no container view.
            holder.tagButton.setOnClickListener((v)->{clickListener.onTagClick(tag);});

        }
    }

    @Override
    public int getItemCount() {
        return tags !=null ? tags.size() : 0;
    }

    public class TagSearchViewHolder extends RecyclerView.ViewHolder{
        public MyButtonBold tagButton;
        public TagSearchViewHolder(View itemView) {
            super(itemView);
            tagButton = itemView.findViewById(R.id.btnTagSearchItem);

        }
    }
}
