/*
 * Builds the home tab: a banner slider, a horizontal trending recipe list, a vertical category
 * list and an optional banner ad. onViewCreated binds the fragment's own views. onActivityCreated,
 * which runs after it, looks up the host activity's header views, creates the lists and adapters,
 * and then starts the banner, trending and category requests together. Each request picks the
 * per-user endpoint when a user is logged in, fills its list in place on success, and shows the
 * server's error message or a default error otherwise. Only the trending request ends the loading
 * state, by hiding its progress bar and telling MainActivity to stop loading.
 */
package app.profile;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.lannolix.ratatouille.R;
import com.lannolix.ratatouille.activity.MainActivity;
import com.lannolix.ratatouille.customView.ImageSlider;
import com.lannolix.ratatouille.customView.MyButtonBold;
import com.lannolix.ratatouille.customView.MyTextViewBold;

import d.e.b.d.h.a.fu;
import app.info.AppConfig;
import app.adapters.CategoryAdapter;
import app.adapters.RecipeListAdapter;
import app.api.RecipeApiProvider;
import app.model.Session;
import app.network.response.CategoriesResponse;
import app.network.response.Recipe;
import app.network.response.RecipeSummary;
import app.ui.scale.ScaleType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {

    // Header views of the host activity
    public ImageView imageMenu, imageBack, imageLike, imageSearch;
    public MyTextViewBold headerTitle;
    public MyButtonBold ingredientsButton;

    public Activity activity;

    public ImageSlider bannerSlider;
    /**
     * This view is bound from the layout rather than created in code, so it exists even when ads
     * are off and must then be hidden.
     */
    public AdView adView;

    /**
     * The backing lists are created once in onActivityCreated and refilled in place by the load
     * methods, so each adapter keeps seeing the same instance.
     */
    public ArrayList<Recipe> trendingList;
    public RecipeListAdapter trendingAdapter;

    public RecyclerView trendingRecycler;
    public ProgressBar trendingProgress;
    public LinearLayout trendingLayout;

    public ArrayList<CategoriesResponse.CategoryItem> categories;
    public CategoryAdapter categoryAdapter;
    public RecyclerView categoryRecycler;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without a host activity none of the header lookups or adapters can be built, so setup is
        // skipped entirely.
        if (getActivity() == null)
            return;

        // These ids are looked up in the activity's layout, not the fragment's, so findViewById
        // returns null for any the host layout lacks.
        imageMenu = getActivity().findViewById(R.id.imgMenu);
        imageBack = getActivity().findViewById(R.id.imgBack);
        headerTitle = getActivity().findViewById(R.id.txtHeaderTitle);
        imageLike = getActivity().findViewById(R.id.imgLike);
        imageSearch = getActivity().findViewById(R.id.imgSearch);
        ingredientsButton = getActivity().findViewById(R.id.btnIngredients);

        activity = getActivity();

        // Ads load only when AppConfig.showAds is set and fu.W(activity) returns false;
        // HomeAdListener then shows or hides the view according to the result.
        if (AppConfig.showAds && !fu.W(activity)) {
            MobileAds.initialize(getActivity(), initializationStatus -> Log.d("QQQ", "Init ad view home fragment"));
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new HomeAdListener(this));
        } else {
            // The null check guards a layout that has no adViewHome view.
            if (adView != null)
                adView.setVisibility(View.GONE);
        }

        categories = new ArrayList<>();
        categoryAdapter = new CategoryAdapter(getActivity(), categories);
        // Declares that content changes do not change the RecyclerView's own size.
        categoryRecycler.setHasFixedSize(true);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        categoryRecycler.setAdapter(categoryAdapter);
        categoryAdapter.clickListener = new HomeCategoryListener(this);

        // load trending
        trendingLayout.setVisibility(View.GONE);
        // The trending section stays hidden behind its progress bar until loadTrending gets a
        // non-empty result.
        trendingProgress.setVisibility(View.VISIBLE);
        trendingList = new ArrayList<>();
        trendingAdapter = new RecipeListAdapter(getActivity(), trendingList);
        trendingRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        trendingRecycler.setAdapter(trendingAdapter);
        // Trending items are full Recipe objects, so they go in the second slot of
        // openRecipeDetail, unlike the summaries the category screen passes first.
        trendingAdapter.clickListener = recipe -> {
            if (getActivity() instanceof MainActivity)
                ((MainActivity) getActivity()).openRecipeDetail(null, recipe, -1);
        };

        // init banner
        loadBanners();
        // The three requests are enqueued back to back and can finish in any order; each touches
        // only its own views and list.
        loadTrending();
        loadCategories();
    }

    /**
     * Fetches the banner recipes and fills the slider; resetData also reruns it.
     */
    public void loadBanners() {
        Call<List<Recipe>> call;
        // if user login
        if (AppConfig.currentUser != null && AppConfig.isLoggedIn)
            call = RecipeApiProvider.getService(activity).getBannersForUser(AppConfig.currentUser.id);
        else
            call = RecipeApiProvider.getService(activity).getBanners();
        call.enqueue(new Callback<List<Recipe>>() {
            @Override
            public void onResponse(Call<List<Recipe>> call, Response<List<Recipe>> response) {
                // Success needs handleStatusCode to return true and a non-empty body; an empty
                // list counts as a failure and hides the slider.
                if (RecipeApiProvider.handleStatusCode(activity, response.code())
                        && response.body() != null && response.body().size() > 0) {
                    bannerSlider.setVisibility(View.VISIBLE);
                    // The click listener below captures this copy, so a slide position indexes the
                    // same list the slides were built from.
                    ArrayList<Recipe> banners = new ArrayList<>(response.body());
                    ArrayList<Session> slideModels = new ArrayList<>();
                    // Each banner becomes one slide, in the same order, from its image url, name
                    // and author name, so slide i corresponds to banners.get(i).
                    for (int i = 0; i < banners.size(); i++) {
                        Recipe bannerItem = banners.get(i);
                        slideModels.add(new Session(bannerItem.url,
                                bannerItem.name,
                                bannerItem.authorName));
                    }
                    bannerSlider.setImageList(slideModels, ScaleType.CENTER_CROP);
                    bannerSlider.setItemClickListener(position -> {
                        if (getActivity() instanceof MainActivity)
                            ((MainActivity) getActivity()).openRecipeDetail(null, banners.get(position), -1);
                        Log.d("QQQ", "Banner Click Recipes ID: " + banners.get(position).id);
                    });
                } else {
                    bannerSlider.setVisibility(View.GONE);
                    try {
                        // Expects an error body shaped like {"error":{"message":"..."}} and toasts
                        // that message; any exception, including a null error body on a successful
                        // but empty response, falls back to the default error.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        JSONObject errorObj = jsonObject.getJSONObject("error");
                        Toast.makeText(activity, errorObj.getString("message"), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        RecipeApiProvider.showDefaultError(activity);
                    }
                    Log.d("QQQ", "Load banner ERROR:\n" + response.toString());
                }
            }

            @Override
            public void onFailure(Call<List<Recipe>> call, Throwable t) {
                // onFailure covers requests that never produced a response, such as network
                // errors; it hides the slider and passes the throwable to showError.
                Log.e("QQQ", "loadBannerSlider - onFailure: " + t.getMessage());
                bannerSlider.setVisibility(View.GONE);
                RecipeApiProvider.showError(activity, t);
            }
        });
    }

    /**
     * Fetches the categories with their recipe summaries and replaces the contents of the list
     * that the category adapter shows.
     */
    public void loadCategories() {
        Call<CategoriesResponse> call;
        // if user login
        if (AppConfig.currentUser != null && AppConfig.isLoggedIn)
            call = RecipeApiProvider.getService(activity).getCategoriesForUser(AppConfig.currentUser.id);
        else
            call = RecipeApiProvider.getService(activity).getCategories();
        call.enqueue(new Callback<CategoriesResponse>() {
            @Override
            public void onResponse(Call<CategoriesResponse> call, Response<CategoriesResponse> response) {
                // Unlike the banners, an empty categories list is accepted here and simply leaves
                // the list empty after clearing.
                if (RecipeApiProvider.handleStatusCode(activity, response.code())
                        && response.body() != null && response.body().categories != null) {
                    Log.d("QQQ", "loadCategoryList success");
                    // Clearing before adding means a repeated load replaces the entries rather
                    // than appending to them.
                    if (categories.size() > 0)
                        categories.clear();
                    ArrayList<CategoriesResponse.CategoryItem> categoriesData = new ArrayList<>(response.body().categories);
                    for (int i = 0; i < categoriesData.size(); i++) {
                        // Each category gets its own copy of its recipes list before it is added; a
                        // missing list counts as empty.
                        ArrayList<RecipeSummary> recipes = categoriesData.get(i).recipes == null
                                ? new ArrayList<>() : new ArrayList<>(categoriesData.get(i).recipes);
                        CategoriesResponse.CategoryItem newItem = new CategoriesResponse.CategoryItem(
                                categoriesData.get(i).id,
                                categoriesData.get(i).name,
                                recipes
                        );

                        HomeFragment.this.categories.add(newItem);
                    }
                    // One full refresh after the loop, instead of a notification for each item.
                    categoryAdapter.notifyDataSetChanged();
                } else {
                    try {
                        // Same error-body parsing as loadBanners; nothing is hidden on this path,
                        // so a previous category list stays on screen.
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        JSONObject errorObj = jsonObject.getJSONObject("error");
                        Toast.makeText(activity, errorObj.getString("message"), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        RecipeApiProvider.showDefaultError(activity);
                    }
                    Log.d("QQQ", "Load Category Home ERROR:\n" + response.toString());
                }
            }

            @Override
            public void onFailure(Call<CategoriesResponse> call, Throwable t) {
                Log.e("QQQ", "loadCategoryList onFailure: " + t.getMessage());
                // A network failure likewise leaves the current categories unchanged.
                RecipeApiProvider.showError(activity, t);
            }
        });
    }

    /**
     * Fetches the trending recipes; this is the request whose completion ends the home loading
     * state, and loadRecipes reruns it.
     */
    public void loadTrending() {
        Call<List<Recipe>> call;
        // if user login
        if (AppConfig.currentUser != null && AppConfig.isLoggedIn)
            call = RecipeApiProvider.getService(activity).getTrendingForUser(AppConfig.currentUser.id);
        else
            call = RecipeApiProvider.getService(activity).getTrending();
        call.enqueue(new Callback<List<Recipe>>() {
            @Override
            public void onResponse(Call<List<Recipe>> call, Response<List<Recipe>> response) {
                if (RecipeApiProvider.handleStatusCode(activity, response.code())
                        && response.body() != null && response.body().size() > 0) {
                    if (trendingList.size() > 0)
                        trendingList.clear();
                    trendingList.addAll(response.body());
                    // Shuffling after each load shows the trending recipes in a new random order
                    // every time: for example, A, B, C may arrive and display as C, A, B.
                    Collections.shuffle(trendingList);
                    trendingAdapter.notifyDataSetChanged();
                    trendingLayout.setVisibility(View.VISIBLE);
                } else {
                    // A failed or empty result hides the whole trending section rather than
                    // showing an empty row.
                    trendingLayout.setVisibility(View.GONE);
                    try {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        JSONObject errorObj = jsonObject.getJSONObject("error");
                        Toast.makeText(activity, errorObj.getString("message"), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        RecipeApiProvider.showDefaultError(activity);
                    }
                    Log.d("QQQ", "Load Trending List ERROR:\n" + response.toString());
                }
                // This runs on both branches, so the progress bar and MainActivity's loading state
                // are cleared whatever the response.
                trendingProgress.setVisibility(View.GONE);
                if (getActivity() instanceof MainActivity)
                    ((MainActivity) getActivity()).setLoading(false);
            }

            @Override
            public void onFailure(Call<List<Recipe>> call, Throwable t) {
                Log.e("QQQ", "initTrendingList onFailure: " + t.getMessage());
                // onFailure mirrors that cleanup, so loading does not stay on after a network
                // error.
                trendingProgress.setVisibility(View.GONE);
                if (getActivity() instanceof MainActivity)
                    ((MainActivity) getActivity()).setLoading(false);
                RecipeApiProvider.showError(activity, t);
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Binding happens here so that onActivityCreated, which runs afterwards, finds these views
        // set.
        bannerSlider = view.findViewById(R.id.imageSliderHome);
        trendingLayout = view.findViewById(R.id.ln_category_trending);
        trendingProgress = view.findViewById(R.id.progressBarTrending);
        trendingRecycler = view.findViewById(R.id.recyclerViewCategoryTrending);
        categoryRecycler = view.findViewById(R.id.recyclerViewCategoryHome);
        adView = view.findViewById(R.id.adViewHome);
    }

    /**
     * Called by MainActivity.refreshTab before loadRecipes and loadCategories: shows the trending
     * progress again and reloads the banner slider.
     */
    public void resetData() {
        // getView is null before onCreateView returns and after the view is destroyed; the reset
        // is skipped in those cases.
        if (getView() == null)
            return;
        // Only loadTrending's callbacks hide this progress bar again, so this relies on a
        // following loadRecipes call.
        trendingProgress.setVisibility(View.VISIBLE);
        loadBanners();
    }

    /**
     * The trending list, as MainActivity.refreshTab names it.
     */
    public void loadRecipes() {
        // Same view guard as resetData.
        if (getView() != null)
            loadTrending();
    }

}
