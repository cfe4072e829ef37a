package com.lannolix.ratatouille.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One ingredient of a recipe (ingredient_ids). Parcelable, as the list travels in a Bundle to
 * step-by-step mode.
 */
public class IngredientResponse implements Parcelable {

    @SerializedName("name")
    public String name;

    /**
     * The text shown beside the name; the literal "false" means none.
     */
    @SerializedName("unit")
    public String unit;

    @SerializedName("amount")
    public String amount;

    public IngredientResponse() {
    }

    protected IngredientResponse(Parcel in) {
        name = in.readString();
        unit = in.readString();
        amount = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(unit);
        dest.writeString(amount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IngredientResponse> CREATOR = new Creator<IngredientResponse>() {
        @Override
        public IngredientResponse createFromParcel(Parcel in) {
            return new IngredientResponse(in);
        }

        @Override
        public IngredientResponse[] newArray(int size) {
            return new IngredientResponse[size];
        }
    };
}
