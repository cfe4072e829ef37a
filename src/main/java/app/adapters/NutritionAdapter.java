/*
 * Shows NutritionInfo entries as rows of item_nutrition, each a name and a units text; holders
 * look up their two views once and onBindViewHolder refills them for each position.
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

import app.network.response.NutritionInfo;

import java.util.List;

public class NutritionAdapter extends RecyclerView.Adapter {

    /**
     * A null list gives a count of 0, so no row is ever bound.
     */
    public List<NutritionInfo> nutritionList;
    public Context context;

    public NutritionAdapter(Context context, List<NutritionInfo> nutritionList) {
        this.context = context;
        this.nutritionList = nutritionList;
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context)
                .inflate(R.layout.item_nutrition, parent, false);
        return new NutritionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NutritionViewHolder viewHolder = (NutritionViewHolder) holder;

        // position lies in 0 to size-1, because RecyclerView only binds positions below
        // getItemCount.
        NutritionInfo item = nutritionList.get(position);
        if(item!= null) {
            viewHolder.nameText.setText(item.name);
            // Both texts are overwritten on every bind of a non-null item, so a reused holder
            // keeps nothing from the row it showed before.
            viewHolder.unitText.setText(item.units);
        }
    }

    @Override
    public int getItemCount() {
        if (nutritionList != null) {
            return nutritionList.size();
        } else {
            return 0;
        }
    }

    /**
     * An inner (non-static) class, so each holder keeps a reference to its adapter.
     */
    public class NutritionViewHolder extends RecyclerView.ViewHolder {

        public MyTextView nameText;
        public MyTextViewBold unitText;

        public NutritionViewHolder(@NonNull View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.txtNameNutritionItem);
            unitText = itemView.findViewById(R.id.txtUnitNutritionItem);
        }

    }
}
