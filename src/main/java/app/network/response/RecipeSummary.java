package app.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response model untuk item resep di list (recipes, search_tag, my_recipe, dll)
 */
public class RecipeSummary {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("time_to_cook")
    public String timeToCook;

    @SerializedName("like")
    public int like;

    @SerializedName("url")
    public String url;

    /**
     * A list of integers from recipe_tag; it is null if the key is absent.
     */
    @SerializedName("recipe_tag")
    public List<Integer> recipeTags;
}
