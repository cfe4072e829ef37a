/*
 * Gson model of one category page: its id, name and banner image url, plus the recipe summaries
 * under recipe_lists.
 */
package app.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Category {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("banner_url")
    public String bannerUrl;

    @SerializedName("recipe_lists")
    public List<RecipeSummary> recipeLists;
}
