/*
 * Shows the recipes of one category in a two-column staggered grid, with an optional adaptive
 * banner ad above it. onAttach reads the category id from the arguments and onViewCreated binds
 * the views. onActivityCreated, which the fragment lifecycle runs after both, builds the list and
 * adapter, sets up the ad and starts the network request whose callback fills the list.
 * onDestroyView empties the list, drops the adapter and destroys the ad view.
 */
package app.profile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.lannolix.ratatouille.R;
import com.lannolix.ratatouille.activity.MainActivity;
import com.lannolix.ratatouille.customView.MyTextViewMedium;

import d.e.b.d.h.a.fu;
import app.info.AppConfig;
import app.adapters.RecipeGridAdapter;
import app.network.response.RecipeSummary;
import app.network.response.Category;
import app.api.RecipeApiProvider;

import java.util.ArrayList;

import retrofit2.Call;

public class CategoryFragment extends Fragment {


    /**
     * -1 means no category was passed, and onActivityCreated then shows the empty text instead of
     * requesting recipes.
     */
    public int categoryId = -1;
    public Activity activity;
    /**
     * The adapter is built over this same list instance, so the list is emptied in onDestroyView
     * and recreated with a new adapter in onActivityCreated.
     */
    public ArrayList<RecipeSummary> recipes;
    public RecipeGridAdapter adapter;

    public RecyclerView recipeList;
    public MyTextViewMedium emptyText;

    public LinearLayout allCategoryLayout;
    public ImageView bannerImage;

    public AdView adView;
    public FrameLayout adContainer;

    public ProgressBar progressBar;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key also yields -1, the no-category value.
            categoryId = bundle.getInt("category_id", -1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("QQQ", "Category fragment - onDestroyView");
        // The null checks cover a view destroyed before onActivityCreated ran, and the ad view
        // exists only when ads were enabled.
        if (recipes != null) {
            recipes.clear();
        }
        if (adapter != null) {
            adapter = null;
        }
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        recipes = new ArrayList<>();
        adapter = new RecipeGridAdapter(activity, recipes);
        recipeList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recipeList.setAdapter(adapter);
        boolean isShowAd = AppConfig.showAds;
        // The ad is built only when AppConfig.showAds is set and fu.W(activity) returns false;
        // otherwise adView stays null and the container stays empty.
        if (isShowAd && !fu.W(activity)) {
            MobileAds.initialize(getActivity(), initializationStatus -> Log.d("QQQ", "Init ad view category fragment"));
            adView = new AdView(getActivity());
            adView.setAdUnitId(activity.getResources().getString(R.string.category_banner_ad_unit_id));
            adContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            // Converts the screen width from pixels to dp for the adaptive size: for example, 1080
            // px at density 2.75 gives 392.7, which is truncated to 392.
            int adWidth = (int) (widthPixels / density);
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getActivity(), adWidth);
            adView.setAdSize(adSize);
            adView.loadAd(adRequest);
            adView.setAdListener(new AdBannerListener(this));
        }
        if (categoryId != -1) {
            progressBar.setVisibility(View.VISIBLE);
            // if user login
            Call<Category> call;
            // A known current user who is logged in gets the per-user endpoint; everyone else gets
            // the anonymous one, and both are keyed by categoryId.
            if (AppConfig.currentUser != null && AppConfig.isLoggedIn)
                call = RecipeApiProvider.getService(activity).getCategoryRecipesForUser(categoryId, AppConfig.currentUser.id);
            else
                call = RecipeApiProvider.getService(activity).getCategoryRecipes(categoryId);
            // The request runs asynchronously, and CategoryRecipesCallback receives this fragment
            // and with it the list, adapter and views set up here.
            call.enqueue(new CategoryRecipesCallback(this));
        } else {
            allCategoryLayout.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
        // Taps open the recipe detail with the summary as the first argument, and only when the
        // host is MainActivity.
        adapter.clickListener = recipe -> {
            if (getActivity() instanceof MainActivity)
                ((MainActivity) getActivity()).openRecipeDetail(recipe, null, -1);
        };
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // These views must be bound here because onActivityCreated dereferences them without null
        // checks.
        recipeList = view.findViewById(R.id.recyclerViewCategory);
        emptyText = view.findViewById(R.id.txtEmptyCategory);
        allCategoryLayout = view.findViewById(R.id.ln_all_category);
        bannerImage = view.findViewById(R.id.imgCategoryBanner);
        adContainer = view.findViewById(R.id.frameContentAdViewCategory);
        progressBar = view.findViewById(R.id.progressBarCategory);
    }


}
