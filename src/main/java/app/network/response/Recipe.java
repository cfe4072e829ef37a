/*
 * Gson model of a full recipe detail. It holds the basic fields, the like state, servings, video
 * links, the vegan flag and the author. It also holds nested lists of steps, ingredients,
 * nutrition, related recipes and top tips. The step and ingredient types are imported from another
 * package.
 */
package app.network.response;

import com.google.gson.annotations.SerializedName;
import com.lannolix.ratatouille.network.response.IngredientResponse;
import com.lannolix.ratatouille.network.response.PreparationResponse;

import java.util.List;

/**
 * Response model untuk GET recipe_detail/{id}
 * Mencakup semua field detail resep termasuk steps, ingredients, nutrition
 */
public class Recipe {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("time_to_cook")
    public String timeToCook;

    @SerializedName("like")
    public int like;

    @SerializedName("have_like")
    public boolean haveLike;

    /**
     * The JSON key servicing is mapped here to servings.
     */
    @SerializedName("servicing")
    public int servings;

    @SerializedName("have_video")
    public boolean haveVideo;

    @SerializedName("video")
    public String video;

    @SerializedName("youtube_url")
    public String youtubeUrl;

    @SerializedName("url")
    public String url;

    @SerializedName("vegan")
    public boolean vegan;

    @SerializedName("category_recipe_id")
    public int categoryRecipeId;

    @SerializedName("author_name")
    public String authorName;

    @SerializedName("role")
    public String role;

    /**
     * Although their keys end in _ids, these three lists hold objects rather than integers. Each
     * list is null when its key is missing.
     */
    @SerializedName("step_ids")
    public List<PreparationResponse> steps;

    @SerializedName("ingredient_ids")
    public List<IngredientResponse> ingredients;

    @SerializedName("nutrition_info_ids")
    public List<NutritionInfo> nutritionInfo;

    @SerializedName("related_recipes")
    public List<RecipeSummary> relatedRecipes;

    @SerializedName("top_tip")
    public List<Comment> topTips;
}
