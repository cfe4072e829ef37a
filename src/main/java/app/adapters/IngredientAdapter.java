/*
 * Binds a list of IngredientResponse entries into rows of item_ingredients, each showing a name
 * and a unit. RecyclerView calls getItemCount for the row count, onCreateViewHolder to inflate a
 * row and look up its two text views once, and onBindViewHolder to fill a reused holder for a
 * given position.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lannolix.ratatouille.R;
import com.lannolix.ratatouille.customView.MyTextView;
import com.lannolix.ratatouille.customView.MyTextViewBold;
import com.lannolix.ratatouille.network.response.IngredientResponse;

import java.util.List;

public class IngredientAdapter extends RecyclerView.Adapter {

    /**
     * May be null; getItemCount then reports 0 rows, so onBindViewHolder is never reached.
     */
    public List<IngredientResponse> ingredients;
    public Context context;

    public IngredientAdapter(Context context, List<IngredientResponse> ingredients) {
        this.context = context;
        this.ingredients = ingredients;
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context)
                .inflate(R.layout.item_ingredients, parent, false);
        return new IngredientViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IngredientViewHolder viewHolder = (IngredientViewHolder) holder;

        IngredientResponse item = ingredients.get(position);
        if(item!= null) {
            viewHolder.nameText.setText(item.name);
            // A unit equal to the string "false" hides the unit view; INVISIBLE keeps its space,
            // so the name does not shift. unit must be non-null here.
            if(item.unit.equals("false")){
                viewHolder.unitText.setVisibility(View.INVISIBLE);
            } else {
                // Holders are reused, so visibility is set back explicitly; without this, a row
                // bound after a "false" unit row would keep its unit hidden.
                viewHolder.unitText.setVisibility(View.VISIBLE);
                viewHolder.unitText.setText(item.unit);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (ingredients != null) {
            return ingredients.size();
        } else {
            return 0;
        }
    }

    public class IngredientViewHolder extends RecyclerView.ViewHolder {

        public MyTextView nameText;
        public MyTextViewBold unitText;

        public IngredientViewHolder(@NonNull View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.txtIngredientsName);
            unitText = itemView.findViewById(R.id.txtIngredientsUnit);
        }

    }
}
