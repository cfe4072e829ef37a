/*
 * Shows one recipe's detail screen. onCreate reads the recipe id, onViewCreated and
 * onActivityCreated bind the views and build the list adapters, and loadRecipeDetail fetches the
 * recipe through Retrofit and fills the header image or embedded video, texts, nutrition, steps,
 * ingredients drawer, related recipes and top tip. The data lists are owned here and refilled in
 * place, so the adapters that hold them only need notifyDataSetChanged. toggleLike flips the
 * shared liked flag only after the server confirms, and the buttons open the tip, step-by-step and
 * related-recipe screens with recipeId, recipeName, servings and the lists.
 */
package app.profile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.InputDevice;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;
import com.lannolix.ratatouille.R;
import com.lannolix.ratatouille.activity.AddTipActivity;
import com.lannolix.ratatouille.activity.MainActivity;
import com.lannolix.ratatouille.activity.RecipesAllTipActivity;
import com.lannolix.ratatouille.activity.RecipesStepByStepModeActivity;
import com.lannolix.ratatouille.customView.MyButtonBold;
import com.lannolix.ratatouille.customView.MyTextView;
import com.lannolix.ratatouille.customView.MyTextViewBold;
import com.lannolix.ratatouille.network.response.IngredientResponse;
import com.lannolix.ratatouille.network.response.PreparationResponse;

import app.info.AppConfig;
import app.adapters.IngredientAdapter;
import app.adapters.NutritionAdapter;
import app.adapters.PreparationAdapter;
import app.adapters.RecipeItemAdapter;
import app.api.RecipeApiProvider;
import app.network.response.ActionResponse;
import app.network.response.NutritionInfo;
import app.network.response.Recipe;
import app.network.response.RecipeSummary;
import app.network.response.Comment;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import org.json.JSONObject;

public class RecipesDetailFragment extends Fragment {
    public MyButtonBold ingredientsButton;
    public MyTextView servingText;
    public MyButtonBold stepByStepButton;
    public MyButtonBold addTipButton, seeAllTipsButton;
    public ImageView thumbnailImage;
    public MyTextViewBold nameText, nutritionToggle, authorText, timeText;

    public DrawerLayout drawerLayout;
    public NavigationView ingredientsNavigationView;
    public RecyclerView relatedRecipesRecycler, preparationRecycler, ingredientsRecycler, nutritionRecycler;

    public PreparationAdapter preparationAdapter;
    public RecipeItemAdapter relatedRecipesAdapter;
    public IngredientAdapter ingredientsAdapter;
    public NutritionAdapter nutritionAdapter;

    public ArrayList<PreparationResponse> preparations;
    public ArrayList<NutritionInfo> nutritionItems;
    public ArrayList<RecipeSummary> relatedRecipes;
    public ArrayList<IngredientResponse> ingredients;

    public ImageView likeImage;
    public ImageView videoThumbnail, playVideoButton;
    public RelativeLayout nutritionInfoLayout, loadingLayout, topTipLayout;
    public LinearLayout nutritionDetailLayout;
    public LinearLayout preparationLayout;
    public LinearLayout relatedRecipesLayout;

    public CircleImageView topTipAvatar;
    public MyTextViewBold topTipUsername;
    public MyTextView topTipContent;

    public FrameLayout videoFrame;
    public WebView videoWebView;

    /**
     * Set in onAttach, so it is available from onCreate onward; the adapters, the API service,
     * string lookups and Toasts all use it.
     */
    public Context context;

    /**
     * Both stay 0 until an argument or a successful load sets them. A recipeId of 0 makes
     * loadRecipeDetail do nothing.
     */
    public int servings, recipeId;
    /**
     * openStepByStep clears both on its first call, so they are true only until step-by-step mode
     * has been opened once from this fragment instance.
     */
    public boolean firstAdStepsFlag = true, secondAdStepsFlag = true;
    /**
     * Mirrors the server's like state: set from haveLike on each successful load and flipped by
     * toggleLike only after a confirmed update.
     */
    public boolean liked;

    public AdView adView;

    /**
     * Null until the first successful load; the tip intents send whatever value it holds at click
     * time.
     */
    public String recipeName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_recipes_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Only views inside the fragment's own layout are looked up here; views owned by the host
        // activity are found in onActivityCreated.
        preparationRecycler = view.findViewById(R.id.recyclerViewPreparation);
        nutritionDetailLayout = view.findViewById(R.id.ln_nutrition_detail);
        nutritionRecycler = view.findViewById(R.id.recyclerViewNutrition);
        nutritionToggle = view.findViewById(R.id.viewNutrition);
        relatedRecipesRecycler = view.findViewById(R.id.recyclerViewRelatedRecipes);
        addTipButton = view.findViewById(R.id.btnAddTip);
        seeAllTipsButton = view.findViewById(R.id.btnSeeAllTips);
        stepByStepButton = view.findViewById(R.id.btnStepByStepMode);
        thumbnailImage = view.findViewById(R.id.imgRecipesDetailThumbnail);
        nameText = view.findViewById(R.id.txtRecipesDetailName);
        authorText = view.findViewById(R.id.txtRecipesDetailAuthor);
        timeText = view.findViewById(R.id.txtRecipesDetailTimeToCook);
        loadingLayout = view.findViewById(R.id.rl_loading_recipes_detail);
        topTipLayout = view.findViewById(R.id.rl_top_tip);
        topTipAvatar = view.findViewById(R.id.civTopTip);
        topTipUsername = view.findViewById(R.id.txtTopTipUsername);
        topTipContent = view.findViewById(R.id.txtTopTipContent);
        videoWebView = view.findViewById(R.id.webViewRecipesDetailVideo);
        videoThumbnail = view.findViewById(R.id.imgThumbnailVideoDetail);
        playVideoButton = view.findViewById(R.id.imgPlayVideoDetail);
        videoFrame = view.findViewById(R.id.frameContentVideoDetail);
        relatedRecipesLayout = view.findViewById(R.id.ln_related_recipes);
        adView = view.findViewById(R.id.adViewDetail);
        nutritionInfoLayout = view.findViewById(R.id.rl_nutrition_info);
        preparationLayout = view.findViewById(R.id.ln_preparation);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() == null) {
            return;
        }

        // The ingredients button, like icon, drawer and navigation view live in the host
        // activity's layout, so they are found through getActivity; the ingredients list and
        // serving label sit in the navigation view's first header.
        ingredientsButton = getActivity().findViewById(R.id.btnIngredients);
        likeImage = getActivity().findViewById(R.id.imgLike);
        drawerLayout = getActivity().findViewById(R.id.drawerLayout);
        ingredientsNavigationView = getActivity().findViewById(R.id.navigationViewIngredients);
        ingredientsRecycler = ingredientsNavigationView.getHeaderView(0).findViewById(R.id.recyclerViewIngredients);
        servingText = ingredientsNavigationView.getHeaderView(0).findViewById(R.id.txtForServing);

        // Each list is created empty and handed to its adapter; later loads clear and refill this
        // same instance, so the adapter sees new data after notifyDataSetChanged without being
        // rebuilt.
        preparations = new ArrayList<>();
        preparationAdapter = new PreparationAdapter(getActivity(), preparations);
        preparationRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        preparationRecycler.setAdapter(preparationAdapter);

        nutritionItems = new ArrayList<>();
        nutritionAdapter = new NutritionAdapter(getActivity(), nutritionItems);
        nutritionRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        nutritionRecycler.setAdapter(nutritionAdapter);

        relatedRecipes = new ArrayList<>();
        relatedRecipesAdapter = new RecipeItemAdapter(getActivity(), relatedRecipes);
        relatedRecipesRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        relatedRecipesRecycler.setAdapter(relatedRecipesAdapter);

        ingredients = new ArrayList<>();
        ingredientsAdapter = new IngredientAdapter(context, ingredients);
        ingredientsRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        ingredientsRecycler.setAdapter(ingredientsAdapter);

        // AppConfig.showAds decides whether the banner is requested; otherwise it is set to GONE
        // so it takes no layout space.
        if (AppConfig.showAds) {
            MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    Log.d("QQQ", "Init ad view recipes detail");
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new BannerAdListener(this));
        } else {
            if (adView != null) {
                adView.setVisibility(View.GONE);
            }
        }

        // Called before the listeners below are set, but the request is asynchronous and Retrofit
        // delivers its callback on the main thread later, after all of them are in place.
        loadRecipeDetail();

        // A related recipe opens another detail screen through MainActivity, and the current video
        // is paused so it stops playing behind the new screen.
        relatedRecipesAdapter.clickListener = new RecipeItemAdapter.RecipeItemClickListener() {
            @Override
            public void onRecipeClick(RecipeSummary recipeSummary) {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).openRecipeDetail(recipeSummary, null, -1);
                }
                if (videoWebView != null) {
                    videoWebView.onPause();
                    videoWebView.pauseTimers();
                }
            }
        };

        // Tapping a preparation step opens step-by-step mode at that step's index; the button
        // below always starts at step 0.
        preparationAdapter.listener = new PreparationAdapter.OnPreparationClickListener() {
            @Override
            public void onItemClick(int position) {
                openStepByStep(position);
            }
        };

        stepByStepButton.setOnClickListener(v -> {
            openStepByStep(0);
        });

        // Both tip screens receive recipeId and recipeName; overridePendingTransition(0, 0)
        // removes the activity transition animation.
        seeAllTipsButton.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), RecipesAllTipActivity.class);
            intent.putExtra("recipes_id", recipeId);
            intent.putExtra("recipes_name", recipeName);
            startActivity(intent);
            if (getActivity() != null) {
                getActivity().overridePendingTransition(0, 0);
            }
        });

        addTipButton.setOnClickListener(v -> {
            // Logged-out users get the login dialog instead; with reloadAfterLogin set, a later
            // loadRecipeDetail refreshes only the like icon and leaves the rest of the screen as
            // it is.
            if (AppConfig.isLoggedIn) {
                Intent intent = new Intent(getActivity(), AddTipActivity.class);
                intent.putExtra("recipes_id", recipeId);
                intent.putExtra("recipes_name", recipeName);
                intent.putExtra("is_from_detail", true);
                startActivity(intent);
                if (getActivity() != null) {
                    getActivity().overridePendingTransition(0, 0);
                }
            } else {
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).showLoginDialog();
                    AppConfig.reloadAfterLogin = true;
                }
            }
        });

        ingredientsButton.setOnClickListener(v -> {
            // The ingredients drawer slides in from the end edge, the right side in left-to-right
            // layouts.
            drawerLayout.openDrawer(GravityCompat.END);
        });

        likeImage.setOnClickListener(v -> {
            if(AppConfig.isLoggedIn){
                // toggleLike also needs AppConfig.currentUser; without it the tap does nothing.
                toggleLike();
            }else{
                if (getActivity() != null) {
                    ((MainActivity) getActivity()).showLoginDialog();
                    AppConfig.reloadAfterLogin = true;
                }
            }
        });

        nutritionToggle.setOnClickListener(v -> {
            // Visibility is flipped first and the label is then chosen from the new state: an
            // expanded panel shows the collapse text and a hidden one the expand text.
            nutritionDetailLayout.setVisibility(nutritionDetailLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            nutritionToggle.setText(nutritionDetailLayout.getVisibility() == View.VISIBLE ? context.getResources().getString(R.string.view_info_collapse) : context.getResources().getString(R.string.view_info_expand));
        });
    }

    /**
     * Fetches the recipe and fills every section. Does nothing while recipeId is 0, which is what
     * Bundle.getInt returns when "recipes_id" was not passed. The loading overlay shows during the
     * request and is hidden on every outcome.
     */
    public void loadRecipeDetail() {
        if (recipeId == 0) {
            return;
        }

        if (loadingLayout.getVisibility() != View.VISIBLE) {
            loadingLayout.setVisibility(View.VISIBLE);
        }

        Call<Recipe> call = null;

        // Without a logged-in user the request carries only the recipe id; otherwise the second
        // endpoint also gets currentUser.id.
        if (AppConfig.currentUser == null || !AppConfig.isLoggedIn) {
            call = RecipeApiProvider.getService(context).getRecipesDetail(recipeId);
        } else {
            call = RecipeApiProvider.getService(context).getRecipeDetail(recipeId, AppConfig.currentUser.id);
        }

        call.enqueue(new Callback<Recipe>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<Recipe> call, Response<Recipe> response) {
                // Counts as failure when handleStatusCode rejects the code or a response carries
                // no body. The server's error.message is shown when the error body parses as JSON
                // of that shape; any exception on the way, including a null error body, falls back
                // to the default error.
                if (!RecipeApiProvider.handleStatusCode(context, response.code()) || response.body() == null) {
                    try {
                        JSONObject errorJson = new JSONObject(response.errorBody().string());
                        Toast.makeText(context, errorJson.getJSONObject("error").getString("message"), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        RecipeApiProvider.showDefaultError(context);
                    }

                    Log.d("QQQ", "Load Detail Recipes ERROR:\n" + response.toString());
                    if (getActivity() != null) {
                        // A failed load leaves nothing to show, so the fragment is popped off the
                        // back stack before the overlay is hidden.
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                    loadingLayout.setVisibility(View.GONE);
                    return;
                }

                Log.d("QQQ", "loadRecipesDetail success");

                Recipe recipe = response.body();

                // The like state is applied on every successful load, including the
                // reloadAfterLogin case below.
                liked = recipe.haveLike;
                likeImage.setImageResource(liked ? R.drawable.ic_heart_green_fill : R.drawable.ic_heart_green_empty);

                // After a login-triggered reload only the like icon above changes; the content,
                // lists and recipesDetailList keep what the earlier load put there.
                // reloadAfterLogin is not reset here.
                if (AppConfig.reloadAfterLogin) {
                    Log.d("QQQ", "*****Reload detail");
                } else {
                    // Video
                    if (recipe.haveVideo && recipe.youtubeUrl.length() > 10) {
                        String youtubeUrl = recipe.youtubeUrl;
                        String imageUrl = recipe.url;
                        videoFrame.setVisibility(View.VISIBLE);
                        thumbnailImage.setVisibility(View.GONE);

                        // set image
                        playVideoButton.setVisibility(View.VISIBLE);
                        videoThumbnail.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(imageUrl)) {
                            RequestCreator imageRequest = Picasso.get().load(imageUrl);
                            imageRequest.placeholder(R.drawable.placeholder_image);
                            imageRequest.error(R.drawable.placeholder_image);
                            imageRequest.into(videoThumbnail, null);
                        }

                        // Text after embed/ is taken as the video id and, when longer than 5
                        // characters, added as a playlist of itself with loop=1 so the video
                        // repeats. Example: a URL ending in embed/abcdef gives urlParts[1] =
                        // abcdef and the suffix ?playlist=abcdef&loop=1; a URL without embed/
                        // splits into one part and gets no suffix.
                        String[] urlParts = youtubeUrl.split("embed/");
                        String playlistSuffix = "";
                        if (urlParts.length >= 2 && urlParts[1].length() > 5) {
                            playlistSuffix = "?playlist=" + urlParts[1] + "&loop=1";
                        }

                        Log.d("QQQ", "Recipes detail - strPlaylist: " + playlistSuffix);

                        // The iframe is sized to 100% of the page so it fills the WebView.
                        String htmlVideo = "<html><body>"
                                + "<iframe width=\"100%\" height=\"100%\""
                                + " src=\"" + youtubeUrl + playlistSuffix + "\""
                                + " frameborder=\"0\"></iframe>"
                                + "</body></html>";

                        Log.d("QQQ", "HTML Video: " + htmlVideo);

                        WebSettings settings = videoWebView.getSettings();
                        // JavaScript is enabled for the iframe page, and media may start without a
                        // user gesture, which lets the synthetic tap from tapWebView start
                        // playback.
                        settings.setJavaScriptEnabled(true);
                        settings.setMediaPlaybackRequiresUserGesture(false);

                        // Its shouldOverrideUrlLoading returns true, so URL loads it is asked
                        // about are not carried out and the WebView stays on this page.
                        videoWebView.setWebViewClient(new VideoWebViewClient(RecipesDetailFragment.this));
                        // loadData takes the HTML as a string with no base URL.
                        videoWebView.loadData(htmlVideo, "text/html", "utf-8");

                        playVideoButton.setOnClickListener(v -> {
                            onPlayVideoClick(v);
                        });

                        videoThumbnail.setOnClickListener(v -> {
                            onThumbnailClick(v);
                        });
                    }
                    // Image
                    if (!TextUtils.isEmpty(recipe.url) && !recipe.haveVideo) {
                        videoFrame.setVisibility(View.GONE);
                        thumbnailImage.setVisibility(View.VISIBLE);
                        RequestCreator imageRequest = Picasso.get().load(recipe.url);
                        imageRequest.placeholder(R.drawable.placeholder_image);
                        imageRequest.error(R.drawable.placeholder_image);
                        imageRequest.memoryPolicy(MemoryPolicy.NO_STORE);
                        imageRequest.into(thumbnailImage, null);
                    }

                    recipeName = recipe.name;
                    nameText.setText(recipe.name);
                    authorText.setText(recipe.authorName + " - " + recipe.role);
                    // ready_in_time is a format string that receives timeToCook.
                    timeText.setText(context.getResources().getString(R.string.ready_in_time, recipe.timeToCook));

                    // servings feeds the serving label below and the step-by-step intent.
                    servings = recipe.servings;

                    // Each list is cleared before addAll so a reload replaces its contents rather
                    // than appending; the section is hidden when the new list is empty.
                    if (nutritionItems.size() > 0) {
                        nutritionItems.clear();
                    }
                    nutritionItems.addAll(recipe.nutritionInfo);
                    // onDestroyView sets these adapters to null, so the checks skip notifying once
                    // the view has been torn down.
                    if (nutritionAdapter != null) {
                        nutritionAdapter.notifyDataSetChanged();
                    }
                    nutritionInfoLayout.setVisibility(nutritionItems.size() > 0 ? View.VISIBLE : View.GONE);

                    if (preparations.size() > 0) {
                        preparations.clear();
                    }
                    preparations.addAll(recipe.steps);
                    if (preparationAdapter != null) {
                        preparationAdapter.notifyDataSetChanged();
                    }
                    preparationLayout.setVisibility(preparations.size() > 0 ? View.VISIBLE : View.GONE);

                    // Exactly 1 picks the singular string; any other count, including 0, is
                    // formatted into the plural one.
                    servingText.setText(servings == 1 ? context.getResources().getString(R.string.for_1_serving) : context.getResources().getString(R.string.for_servings, servings));

                    if (ingredients.size() > 0) {
                        ingredients.clear();
                    }
                    ingredients.addAll(recipe.ingredients);
                    if (ingredientsAdapter != null) {
                        ingredientsAdapter.notifyDataSetChanged();
                    }

                    // Related recipes are cleared and refilled only when the response has some;
                    // otherwise the section is hidden and the old list is left in place.
                    if (recipe.relatedRecipes.size() > 0) {
                        relatedRecipesLayout.setVisibility(View.VISIBLE);
                        if (relatedRecipes.size() > 0) {
                            relatedRecipes.clear();
                        }

                        relatedRecipes.addAll(recipe.relatedRecipes);
                        if (relatedRecipesAdapter != null) {
                            relatedRecipesAdapter.notifyDataSetChanged();
                        }
                    } else {
                        relatedRecipesLayout.setVisibility(View.GONE);
                    }

                    // top tip
                    if (recipe.topTips.size() > 0) {
                        topTipLayout.setVisibility(View.VISIBLE);
                        // Only the first top tip is shown. The avatar load is skipped when the
                        // value is empty or the literal string false, leaving the layout's image;
                        // a failed load shows the default avatar.
                        Comment comment = recipe.topTips.get(0);
                        if (!TextUtils.isEmpty(comment.avatar) && !comment.avatar.equals("false")) {
                            RequestCreator avatarRequest = Picasso.get().load(comment.avatar);
                            avatarRequest.error(R.drawable.avatar);
                            avatarRequest.into(topTipAvatar, null);
                        }
                        topTipUsername.setText(comment.userName);
                        topTipContent.setText(comment.text);
                    } else {
                        topTipLayout.setVisibility(View.GONE);
                    }

                    // Each successful full load appends its recipe here; toggleLike later writes
                    // the like state into the last entry of this list.
                    AppConfig.recipesDetailList.add(recipe);
                }

                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<Recipe> call, Throwable t) {
                // Network or conversion failures hide the overlay, show the error and pop the
                // fragment, as the error path above does.
                Log.d("QQQ", "loadRecipesDetail onFailure: " + t.getMessage());
                loadingLayout.setVisibility(View.GONE);
                RecipeApiProvider.showError(context, t);

                if (getActivity() != null) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        });

    }

    /**
     * The play icon and the thumbnail both start playback the same way, by tapping the WebView
     * underneath.
     */
    public void onPlayVideoClick(View view) {
        tapWebView(videoWebView);
    }

    public void onThumbnailClick(View view) {
        tapWebView(videoWebView);
    }

    public final void openStepByStep(int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("preparation_list", preparations);
        // An ad is requested in step-by-step mode only when AppConfig.adsEnabled is on and both
        // flags are still true, which holds only for the first opening.
        bundle.putBoolean("load_ad_steps", AppConfig.adsEnabled && firstAdStepsFlag && secondAdStepsFlag);
        bundle.putInt("preparation_position", position);
        bundle.putInt("ingredients_serving", servings);
        bundle.putParcelableArrayList("ingredients_list", ingredients);

        // The whole payload travels as one bundle under preparation_data; the step and ingredient
        // lists go in as parcelable array lists.
        Intent intent = new Intent(context, RecipesStepByStepModeActivity.class);
        intent.putExtra("preparation_data", bundle);
        startActivity(intent);
        if (getActivity() != null) {
            getActivity().overridePendingTransition(0, 0);
        }

        if (firstAdStepsFlag) {
            firstAdStepsFlag = false;
        }
        if (secondAdStepsFlag) {
            secondAdStepsFlag = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("QQQ", "Recipes detail - onDestroy: " + recipeId);
    }

    /**
     * Empties the data lists, destroys the ad and drops the adapter references once the view is gone.
     * onActivityCreated builds fresh lists and adapters if the view is made again. The ingredients
     * list and its adapter are kept.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("QQQ", "Recipes detail - onDestroyView: " + recipeId);

        // The banner is destroyed with the view; onViewCreated finds a new one if the view is made
        // again.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }

        if (nutritionItems != null) {
            nutritionItems.clear();
        }

        if (nutritionAdapter != null) {
            nutritionAdapter = null;
        }

        if (relatedRecipes != null) {
            relatedRecipes.clear();
        }

        if (relatedRecipesAdapter != null) {
            relatedRecipesAdapter = null;
        }

        if (preparations != null) {
            preparations.clear();
        }

        if (preparationAdapter != null) {
            preparationAdapter = null;
        }
    }

    // Simulates a tap in the middle of the web view to start the embedded video
    public final void tapWebView(WebView webView) {
        // The overlay is hidden before the size check, so it disappears even when the WebView has
        // not been laid out and no tap is sent.
        playVideoButton.setVisibility(View.GONE);
        videoThumbnail.setVisibility(View.GONE);

        long downTime = SystemClock.uptimeMillis();
        if (webView.getWidth() < 1 || webView.getHeight() < 1) {
            return;
        }
        // The tap targets the center of the view's frame: with left 0, top 200, width 1080 and
        // height 600 it lands at (540, 500).
        float eventX = webView.getLeft() + webView.getWidth() / 2.0f;
        float eventY = webView.getTop() + webView.getHeight() / 2.0f;

        // The down event is stamped 100 ms after downTime and the up event 2 ms later, a 102 ms
        // press; both share downTime so the WebView treats them as one gesture.
        MotionEvent downEvent = MotionEvent.obtain(
                downTime,
                downTime + 100,
                MotionEvent.ACTION_DOWN,
                eventX, eventY, 0);
        // The pointer source class marks both events as screen-coordinate pointer input, as a
        // finger touch would be.
        downEvent.setSource(InputDevice.SOURCE_CLASS_POINTER);

        MotionEvent upEvent = MotionEvent.obtain(
                downTime,
                downTime + 100 + 2,
                MotionEvent.ACTION_UP,
                eventX, eventY, 0);
        upEvent.setSource(InputDevice.SOURCE_CLASS_POINTER);

        // Down followed by up completes a click at the same point.
        webView.dispatchTouchEvent(downEvent);
        webView.dispatchTouchEvent(upEvent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // pauseTimers affects every WebView in the process, not only this one; onResume resumes
        // them.
        if (videoWebView != null) {
            videoWebView.onPause();
            videoWebView.pauseTimers();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("QQQ", "Recipes detail fragment - onResume: " + recipeId);
        // The flag is cleared before loading, so one request for a reload triggers exactly one
        // load.
        if (AppConfig.reloadRecipesDetail) {
            Log.d("QQQ", "Recipes detail fragment - reload: " + recipeId);
            AppConfig.reloadRecipesDetail = false;
            loadRecipeDetail();
        }

        if (videoWebView != null) {
            videoWebView.onResume();
            videoWebView.resumeTimers();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, recipeId stays 0 and no load happens.
        Bundle args = getArguments();
        if (args != null) {
            recipeId = args.getInt("recipes_id");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    public final void toggleLike() {
        // The request needs the user's id, so it returns silently when there is no user object.
        if(AppConfig.currentUser == null) {
            return;
        }

        // The request asks for the opposite of the current state; liked and the icon change only
        // on a successful response, so a failed call leaves both as they were.
        final boolean newLiked = !liked;
        Call<ActionResponse> call = RecipeApiProvider.getService(context).updateLikeRecipes(recipeId, AppConfig.currentUser.id, newLiked);
        call.enqueue(new Callback<ActionResponse>() {
            @Override
            public void onResponse(Call<ActionResponse> call, Response<ActionResponse> response) {
                // Also a failure when a 2xx body reports success false; its error body is then
                // null, so the default error is shown.
                if (!RecipeApiProvider.handleStatusCode(context, response.code()) ||
                        response.body() == null || !response.body().success) {
                    try {
                        JSONObject errorJson = new JSONObject(response.errorBody().string());
                        Toast.makeText(context, errorJson.getJSONObject("error").getString("message"), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        RecipeApiProvider.showDefaultError(context);
                    }
                    Log.d("QQQ", "Update like recipes ERROR:\n" + response.toString());
                } else {
                    liked = newLiked;
                    likeImage.setImageResource(liked ? R.drawable.ic_heart_green_fill : R.drawable.ic_heart_green_empty);

                    // Keeps the copy cached by the last successful full load in step with the new
                    // like state.
                    AppConfig.recipesDetailList.get(AppConfig.recipesDetailList.size() - 1).haveLike = liked;

                    Log.d("QQQ", "updateLikeRecipes success: " + recipeId);
                }
            }

            @Override
            public void onFailure(Call<ActionResponse> call, Throwable t) {
                Log.d("QQQ", "updateLikeRecipes failed: " + recipeId + " => " + t.getMessage());
                RecipeApiProvider.showError(context, t);
            }
        });
    }
}
