/*
 * Lists recipe preparation steps as rows of item_preparation: a step number, then the step text
 * followed by a play character in the primary color. Tapping a row reports its position through
 * the listener field, which the caller sets after construction.
 */
package app.adapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lannolix.ratatouille.R;
import com.lannolix.ratatouille.customView.MyTextView;
import com.lannolix.ratatouille.customView.MyTextViewBold;
import com.lannolix.ratatouille.network.response.PreparationResponse;

import java.util.List;

public class PreparationAdapter extends RecyclerView.Adapter {

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface OnPreparationClickListener {
        void onItemClick(int position);
    }

    public List<PreparationResponse> preparations;
    public Context context;
    /**
     * Not set by the constructor; it must be assigned before any row is tapped, because the click
     * handler calls it without a check.
     */
    public OnPreparationClickListener listener;


    public PreparationAdapter(Context context, List<PreparationResponse> preparations) {
        this.context = context;
        this.preparations = preparations;
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context)
                .inflate(R.layout.item_preparation, parent, false);
        return new PreparationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PreparationViewHolder viewHolder = (PreparationViewHolder) holder;

        PreparationResponse item = preparations.get(position);
        if(item!= null) {
            viewHolder.stepNoText.setText(item.stepNo);

            // The builder joins the trimmed content, one space and the play character, so the
            // marker always sits one space after the last non-blank character; for example "Stir
            // well  " becomes "Stir well", a space, then the play character.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(item.content.trim());
            builder.append(" ");
            // Append the play character in the primary color
            String playCharacter = context.getResources().getString(R.string.play_character);

            SpannableString text = new SpannableString(playCharacter);
            // The span covers the play character from index 0 to its length, with flags 0;
            // getColor with a theme argument needs API 23 or higher.
            text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary, null)), 0,
                    playCharacter.length(), 0);
            builder.append(text);

            viewHolder.contentText.setText(builder, TextView.BufferType.SPANNABLE);

            // The lambda captures position as it was at this bind.
            viewHolder.rootLayout.setOnClickListener(v -> listener.onItemClick(position));
        }
    }

    @Override
    public int getItemCount() {
        if (preparations != null) {
            return preparations.size();
        } else {
            return 0;
        }
    }

    public class PreparationViewHolder extends RecyclerView.ViewHolder {

        public MyTextViewBold stepNoText;
        public MyTextView contentText;
        public LinearLayout rootLayout;

        public PreparationViewHolder(@NonNull View itemView) {
            super(itemView);

            // The whole row layout is the click target, not only the text views.
            rootLayout = itemView.findViewById(R.id.ln_preparation_item);
            stepNoText = itemView.findViewById(R.id.txtStepNoItem);
            contentText = itemView.findViewById(R.id.txtStepContentItem);
        }

    }
}
