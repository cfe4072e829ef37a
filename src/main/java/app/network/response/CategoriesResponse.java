/*
 * Gson model of the category listing, which is a list of categories, each with its own recipe
 * summaries.
 */
package app.network.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response model untuk GET recipes dan recipes/{userId}
 */
public class CategoriesResponse {

    /**
     * As with any Gson field, this is null when the categories key is missing from the JSON.
     */
    @SerializedName("categories")
    public List<CategoryItem> categories;

    public static class CategoryItem {

        @SerializedName("id")
        public int id;

        @SerializedName("name")
        public String name;

        @SerializedName("recipes")
        public List<RecipeSummary> recipes;

        /**
         * Builds an item in code from the given values; the recipes list is stored as passed, not
         * copied.
         */
        public CategoryItem(int id, String name, List<RecipeSummary> recipes) {
            this.id = id;
            this.name = name;
            this.recipes = recipes;
        }
    }
}
