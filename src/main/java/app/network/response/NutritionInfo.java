/*
 * Gson model of one nutrition entry: an id, a name and its units string.
 */
package app.network.response;

import com.google.gson.annotations.SerializedName;

public class NutritionInfo {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("units")
    public String units;
}
