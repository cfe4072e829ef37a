/*
 * Builds the My Recipes tab: a horizontal row of recently viewed recipes read from the host's
 * local database, and a two-column grid of liked recipes fetched from the server for the logged-in
 * user. Login buttons are shown instead of that grid when no one is logged in. onViewCreated binds
 * the views, then onActivityCreated creates both lists and adapters, loads them and wires the
 * click handlers. Both loads feed updateEmptyState, which decides on the empty text from the sizes
 * of the two lists, and MainActivity can rerun either load through loadFavorites and
 * loadRecentViewed.
 */
package app.profile;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lannolix.ratatouille.R;
import com.lannolix.ratatouille.activity.MainActivity;
import com.lannolix.ratatouille.customView.MyButtonBold;
import com.lannolix.ratatouille.customView.MyTextViewMedium;

import app.info.AppConfig;
import app.adapters.RecipesAdapter;
import app.adapters.CategoriesAdapter;
import app.api.RecipeApiProvider;
import app.model.Draft;
import app.network.response.RecipeSummary;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyRecipesFragment extends Fragment {


    public MyButtonBold facebookButton, googleButton;
    public MyTextViewMedium likeEmptyText;
    public LinearLayout loginLayout, recentLayout, likeLayout;
    public Activity activity;
    public ArrayList<Draft> recentList;
    public RecipesAdapter recentAdapter;
    public ArrayList<RecipeSummary> likeList;
    public CategoriesAdapter likeAdapter;
    public RecyclerView recentRecycler;
    public RecyclerView likeRecycler;


    /**
     * Recent rows are local drafts, so only their id is passed, in the third slot of
     * openRecipeDetail, with no recipe objects.
     */
    public void onRecentClick(Draft draft) {
        if (getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).openRecipeDetail(null, null, draft.id);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);

        // If no activity is attached, activity keeps whatever it held before, possibly null, and
        // the adapters below receive that value.
        if (getActivity() != null) {
            activity = this.getActivity();
        }

        recentList = new ArrayList<>();
        recentAdapter = new RecipesAdapter(activity, recentList);
        recentRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        recentRecycler.setAdapter(recentAdapter);
        // Like
        likeList = new ArrayList<>();
        likeAdapter = new CategoriesAdapter(activity, likeList);
        likeRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        likeRecycler.setAdapter(likeAdapter);

        // loadRecent runs synchronously while loadLikedRecipes only enqueues a request, so the
        // recent row is filled before this method returns.
        loadRecent();
        loadLikedRecipes();


        // Liked items are RecipeSummary objects and are passed in the first slot, as the category
        // grid does.
        likeAdapter.listener = recipe -> {
            if (getActivity() instanceof MainActivity)
                ((MainActivity) getActivity()).openRecipeDetail(recipe, null, -1);
        };
        recentAdapter.listener = this::onRecentClick;

        // Each button starts sign-in through MainActivity and sets AppConfig.refreshMyRecipes;
        // neither happens when the host is another activity.
        googleButton.setOnClickListener(v -> {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).startGoogleSignIn();
                AppConfig.refreshMyRecipes = true;
            }

        });
        facebookButton.setOnClickListener(view -> {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).startFacebookSignIn();
                AppConfig.refreshMyRecipes = true;
            }
        });
    }

    /**
     * Reads up to ten rows from the Recipes table on the calling thread and replaces recentList
     * with them; it does nothing unless the host is MainActivity, whose dbHelper it uses.
     */
    public void loadRecent() {
        if (getActivity() instanceof MainActivity) {
            if (recentList.size() > 0)
                recentList.clear();

            MainActivity mainActivity = (MainActivity) getActivity();
            ArrayList<Draft> data = new ArrayList<>();
            // last ten recipes viewed, newest first
            Cursor cursor = mainActivity.dbHelper.getReadableDatabase()
                    .rawQuery("SELECT * FROM Recipes ORDER BY id DESC LIMIT 10", null);
            Log.d("QQQ", "Count recent from db: " + cursor.getCount());
            while (cursor.moveToNext()) {
                // Columns are read by position, so these indexes depend on the table's column
                // order under SELECT *; column 0 is not read.
                int recipeId = cursor.getInt(1);
                String name = cursor.getString(2);
                String timeToCook = cursor.getString(3);
                int like = cursor.getInt(4);
                String url = cursor.getString(5);
                data.add(new Draft(recipeId, name, timeToCook, like, url));
            }
            // Closing after the loop releases the cursor; the rows were already copied into Draft
            // objects.
            cursor.close();
            Log.d("QQQ", "RECIPES RECENT SIZE: " + data.size());
            recentList.addAll(data);
            recentAdapter.notifyDataSetChanged();
            // The recent section is hidden when the query returned no rows.
            recentLayout.setVisibility(recentList.size() == 0 ? View.GONE : View.VISIBLE);

            updateEmptyState();
        }
    }

    /**
     * Hiển thị hoặc ẩn view rỗng nếu cả hai danh sách đều rỗng
     */
    public final void updateEmptyState() {
        // The empty text also requires a current user; with no user, loadLikedRecipes shows the
        // login layout instead and the text stays hidden.
        boolean isEmpty = AppConfig.currentUser != null && recentList.size() == 0 && likeList.size() == 0;
        likeEmptyText.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * Loads the liked recipes for the logged-in user, or swaps the grid for the login layout when
     * the host is not MainActivity or no user is logged in.
     */
    public void loadLikedRecipes() {
        // if user login
        if (getActivity() instanceof MainActivity && AppConfig.currentUser != null && AppConfig.isLoggedIn) {
            // The grid is shown before the response arrives, and the callback hides it again if
            // the list ends up empty.
            likeLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            RecipeApiProvider.getService(activity).getLikedRecipes(AppConfig.currentUser.id).enqueue(new Callback<List<RecipeSummary>>() {
                @Override
                public void onResponse(Call<List<RecipeSummary>> call, Response<List<RecipeSummary>> response) {
                    // An empty but successful list is accepted: likeList is cleared, stays empty,
                    // and the grid is hidden below.
                    if (RecipeApiProvider.handleStatusCode(activity, response.code())
                            && response.body() != null) {
                        Log.d("QQQ", "loadMyRecipes success");

                        if (likeList.size() > 0)
                            likeList.clear();
                        likeList.addAll(response.body());
                        likeAdapter.notifyDataSetChanged();
                        updateEmptyState();
                    } else {
                        // Same error-body parsing as the home screen; on an error likeList keeps
                        // its previous contents, and the grid visibility follows them.
                        try {
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            JSONObject errorObj = jsonObject.getJSONObject("error");
                            Toast.makeText(activity, errorObj.getString("message"), Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            RecipeApiProvider.showDefaultError(activity);
                        }
                        Log.d("QQQ", "Load My Recipes ERROR:\n" + response.toString());
                    }
                    likeLayout.setVisibility(likeList.size() > 0 ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onFailure(Call<List<RecipeSummary>> call, Throwable t) {
                    // A network failure hides the grid but leaves likeList and the empty text
                    // unchanged.
                    Log.e("QQQ", "loadMyRecipes failed: " + t.getMessage());
                    RecipeApiProvider.showError(activity, t);
                    likeLayout.setVisibility(View.GONE);
                }
            });
        } else {
            likeLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_recipes, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        recentRecycler = view.findViewById(R.id.recyclerViewRecentViewed);
        likeRecycler = view.findViewById(R.id.recyclerViewLike);
        recentLayout = view.findViewById(R.id.ln_recent_viewed);
        loginLayout = view.findViewById(R.id.ln_login_layout);
        likeLayout = view.findViewById(R.id.ln_like_recipe_list);
        facebookButton = view.findViewById(R.id.btnLoginFacebook);
        googleButton = view.findViewById(R.id.btnLoginGoogle);
        likeEmptyText = view.findViewById(R.id.txtLikeEmpty);
    }

    /**
     * Called by MainActivity.refreshTab: reloads the liked recipes.
     */
    public void loadFavorites() {
        // getView is null before the view exists or after it is destroyed, so a refresh does
        // nothing in those cases.
        if (getView() != null)
            loadLikedRecipes();
    }

    /**
     * Called by MainActivity.refreshTab: reloads the recently viewed recipes.
     */
    public void loadRecentViewed() {
        if (getView() != null)
            loadRecent();
    }

}
