/*
 * Retrofit declaration of the recipe backend's endpoints, grouped as auth, recipes, search, tags
 * and comments. Each method returns an unexecuted Call whose body is read into the response models
 * of app.network.response. Paths are relative and resolve against the base URL of whichever
 * Retrofit instance builds this interface. Many reads come in pairs: one plain form, and one that
 * adds a user id as a path segment.
 */
package app.network;

import app.network.response.AdConfig;
import app.network.response.ActionResponse;
import app.network.response.Category;
import app.network.response.CategoriesResponse;
import app.network.response.CategoryMenu;
import app.network.response.Comment;
import app.network.response.LoginResponse;
import app.network.response.Recipe;
import app.network.response.RecipeSummary;
import app.network.response.TagGroup;
import app.network.response.VersionInfo;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface RecipeApi {

    // ── Auth ──────────────────────────────────────────────────────────────

    @FormUrlEncoded
    @POST("login")
    Call<LoginResponse> login(
        @Field("name")  String name,
        @Field("email") String email
    );

    /**
     * Neither logout nor getMe carries a user id in its path or body.
     */
    @GET("logout")
    Call<ActionResponse> logout();

    @GET("me")
    Call<LoginResponse> getMe();

    /**
     * Form-encoded POST. Retrofit writes the boolean field as the text true or false.
     */
    @FormUrlEncoded
    @POST("update_vegan")
    Call<LoginResponse> updateVegan(
        @Field("user_id") int userId,
        @Field("vegan")   boolean vegan
    );

    /**
     * check_like carries the liked state to set for recipeId by userId. The reply is only a
     * status.
     */
    @FormUrlEncoded
    @POST("update_my_recipes")
    Call<ActionResponse> updateLikeRecipes(
        @Field("recipe_id")  int recipeId,
        @Field("user_id")    int userId,
        @Field("check_like") boolean checkLike
    );

    // ── Recipes ───────────────────────────────────────────────────────────

    @GET("banner")
    Call<List<Recipe>> getBanners();

    /**
     * Each ForUser variant appends the user id as the last path segment. For example, user 7 gives
     * banner/7, while the plain version has no segment.
     */
    @GET("banner/{userId}")
    Call<List<Recipe>> getBannersForUser(@Path("userId") int userId);

    @GET("trending")
    Call<List<Recipe>> getTrending();

    @GET("trending/{userId}")
    Call<List<Recipe>> getTrendingForUser(@Path("userId") int userId);

    @GET("recipe_detail/{id}")
    Call<Recipe> getRecipesDetail(@Path("id") int id);

    /**
     * The path puts the recipe id first and the user id second. For example, id 12 and user 7 give
     * recipe_detail/12/7.
     */
    @GET("recipe_detail/{id}/{userId}")
    Call<Recipe> getRecipeDetail(
        @Path("id") int id,
        @Path("userId") int userId
    );

    /**
     * Both category paths end with a slash, and that slash is kept in the request URL.
     */
    @GET("category/{id}/")
    Call<Category> getCategoryRecipes(@Path("id") int id);

    @GET("category/{id}/{userId}/")
    Call<Category> getCategoryRecipesForUser(@Path("id") int id, @Path("userId") int userId);

    @GET("recipes")
    Call<CategoriesResponse> getCategories();

    @GET("recipes/{userId}")
    Call<CategoriesResponse> getCategoriesForUser(@Path("userId") int userId);

    /**
     * Liked recipes come back as summaries, not as full Recipe objects.
     */
    @GET("my_recipe/{idUser}/")
    Call<List<RecipeSummary>> getLikedRecipes(@Path("idUser") int userId);

    @GET("category_menu")
    Call<List<CategoryMenu>> getCategoryMenu();

    @GET("ads_config")
    Call<List<AdConfig>> getAdsConfig();

    @GET("version")
    Call<List<VersionInfo>> getVersion();

    // ── Search ────────────────────────────────────────────────────────────

    @GET("query={keyword} ")
    Call<List<RecipeSummary>> searchRecipes(@Path("keyword") String keyword);

    /**
     * Here the user id is the first segment, ahead of the query segment. By default Retrofit
     * URL-encodes the keyword, so spaces or slashes in it are sent encoded.
     */
    @GET("{userId}/query={keyword} ")
    Call<List<RecipeSummary>> searchUserRecipes(
        @Path("userId") int userId,
        @Path("keyword") String keyword
    );

    @GET("search_tag/{tagId} ")
    Call<List<RecipeSummary>> getRecipesByTag(@Path("tagId") int tagId);

    /**
     * The user id comes before the tag id, so user 7 and tag 3 give search_tag/7/3.
     */
    @GET("search_tag/{userId}/{tagId} ")
    Call<List<RecipeSummary>> getUserRecipesByTag(
        @Path("userId") int userId,
        @Path("tagId")  int tagId
    );

    // ── Tags ──────────────────────────────────────────────────────────────

    @GET("tags")
    Call<List<TagGroup>> getAllTags();

    // ── Comments ──────────────────────────────────────────────────────────

    @GET("comments/{idRecipes}/")
    Call<List<Comment>> getTips(@Path("idRecipes") int idRecipes);

    /**
     * The plain tips path ends in a slash, but this one does not.
     */
    @GET("comments/{idRecipes}/{idUser}")
    Call<List<Comment>> getTipsForUser(
        @Path("idRecipes") int idRecipes,
        @Path("idUser") int idUser
    );

    /**
     * This hits the same endpoint as addTip but is sent as multipart, so a photo
     * part can go with it. The caller must wrap each text value as a RequestBody.
     */
    @Multipart
    @POST("update_comment")
    Call<ActionResponse> addTipWithPhoto(
        @Part("recipe_id")   RequestBody recipeId,
        @Part("user_id")     RequestBody userId,
        @Part("comment")     RequestBody comment,
        @Part MultipartBody.Part photo
    );

    /**
     * Text-only form of the update_comment endpoint. hasImage is sent as the image field, and this
     * method attaches no file.
     */
    @FormUrlEncoded
    @POST("update_comment")
    Call<ActionResponse> addTip(
        @Field("recipe_id") int recipeId,
        @Field("user_id")   int userId,
        @Field("comment")   String comment,
        @Field("image")     boolean hasImage
    );

    /**
     * id is the comment's id, not a recipe id. As with recipes, check_like carries the liked state
     * to set.
     */
    @FormUrlEncoded
    @POST("update_comment_like")
    Call<ActionResponse> likeTip(
        @Field("id")         int commentId,
        @Field("user_id")    int userId,
        @Field("check_like") boolean checkLike
    );
}
