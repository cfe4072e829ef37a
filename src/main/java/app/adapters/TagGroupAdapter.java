package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.lannolix.ratatouille.R;
import com.lannolix.ratatouille.customView.MyTextViewBold;

import app.network.response.TagGroup;
import app.network.response.Tag;

import java.util.ArrayList;

/**
 * Each row is a titled tag group whose tags flow in a nested flexbox RecyclerView. Groups without
 * tags collapse so they take no space.
 */
public class TagGroupAdapter extends RecyclerView.Adapter<TagGroupAdapter.TagGroupViewHolder> {
    public ArrayList<TagGroup> tagGroups;
    public Context context;

    public TagGroupClickListener clickListener;

    public interface TagGroupClickListener {
        void onTagClick(Tag tag);
    }

    public TagGroupAdapter(Context context, ArrayList<TagGroup> tagGroups) {
        this.tagGroups = tagGroups;
        this.context = context;
    }

    @Override
    public TagGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout_width and layout_height on the XML root are not applied;
        // the view gets the layout manager's default params when added.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag_list_search, null);
        return new TagGroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TagGroupViewHolder holder, int position) {
        TagGroup tagGroup = this.tagGroups.get(position);

        if (tagGroup != null) {
            //displaying the group name on the item view
            holder.groupName.setText(tagGroup.name);
            //create a new arraylist and copying info into it.
            ArrayList<Tag> tagsList = new ArrayList<>(tagGroup.tagLists);

            // The child adapter receives this copy, so later changes to tagGroup.tagLists do not
            // reach the row already shown.
            if (tagsList.size() > 0){
                // Enable item visible
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,      // width
                        LinearLayout.LayoutParams.WRAP_CONTENT      // height
                );
                // Full size is restored here because a recycled holder may arrive collapsed from
                // an earlier empty group.
                holder.container.setLayoutParams(params);
                holder.container.setVisibility(View.VISIBLE);

                // A new child adapter and layout manager are built on every bind. The forwarding
                // lambda set below reads this adapter's clickListener on tap, so that listener can
                // be set after binding.
                TagSearchAdapter tagAdapter = new TagSearchAdapter(context, tagsList);
                // setting the hasfixedsize property of recycler view to true
                holder.tagList.setHasFixedSize(true);

                // setting the layout manager of recycler view as flexbox layout manager
                FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);

                layoutManager.setFlexDirection(FlexDirection.ROW);
                // reset the alignment value to 0 and request a layout only if it changed
                layoutManager.setJustifyContent(JustifyContent.FLEX_START);
                holder.tagList.setLayoutManager(layoutManager);

                // setting the adapter of recycler view as TagSearchAdapter
                holder.tagList.setAdapter(tagAdapter);

                //setting the nested scrolling of recyclerviews to false
                holder.tagList.setNestedScrollingEnabled(false);

                //passing tag clicks on to the listener
                tagAdapter.clickListener = (tag)->{clickListener.onTagClick(tag);};
            }else{
                // Disable item visible
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        0,      // width
                        0      // height
                );
                // Zero size together with GONE keeps an empty group from taking any room in the
                // outer list.
                holder.container.setLayoutParams(params);
                holder.container.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so get() is never reached.
        return tagGroups != null ? tagGroups.size() : 0;
    }


    public class TagGroupViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout container;
        public MyTextViewBold groupName;
        public RecyclerView tagList;

        public TagGroupViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ln_tag_search_item);
            groupName = itemView.findViewById(R.id.txtTagGroupNameItem);
            tagList = itemView.findViewById(R.id.recyclerViewTagSearchItem);

        }
    }
}
