/*
 * One result grid is fed by keyword search, by tags picked from a list, and by a bottom filter
 * dialog. onActivityCreated builds the lists and adapters, starts the all-tags request that
 * TagSearchCallback completes, and wires every listener. Both kinds of search go through
 * searchRecipes, which chooses a user-scoped or public endpoint from AppConfig and replaces
 * searchResults. filterRecipesBySelectedTags then removes results that lack any selected tag.
 * updateViewState keeps the result area and the filter icon in step with selectedTags and the
 * input text.
 */
package app.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.lannolix.ratatouille.R;
import com.lannolix.ratatouille.activity.MainActivity;
import com.lannolix.ratatouille.customView.MyEditText;
import com.lannolix.ratatouille.customView.MyTextViewBold;

import app.info.AppConfig;
import app.adapters.CategoriesAdapter;
import app.adapters.SelectedTagAdapter;
import app.adapters.TagGroupAdapter;
import app.api.RecipeApiProvider;
import app.network.response.RecipeSummary;
import app.network.response.Tag;
import app.network.response.TagGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import org.json.JSONObject;

/**
 * Search screen combining keyword search, tag selection and a tag filter dialog. onActivityCreated uses
 * the views found in onViewCreated, so those fields must already be set when it runs.
 */
public class SearchFragment extends Fragment {

    public LinearLayout searchResultLayout;
    public RecyclerView selectedTagsList;
    /**
     * The tags the user picked, kept in pick order. addSelectedTag skips a tag that is already
     * present (by equals). The removal listener restarts the search from element 0.
     */
    public ArrayList<Tag> selectedTags;
    public SelectedTagAdapter selectedTagAdapter;
    public RecyclerView recipeList;
    public CategoriesAdapter recipeAdapter;
    /**
     * Cleared and refilled on each successful search, then pruned in place by
     * filterRecipesBySelectedTags; recipeAdapter is built over it.
     */
    public ArrayList<RecipeSummary> searchResults;
    public RecyclerView tagSearchList;
    /**
     * Stays empty until TagSearchCallback appends the fetched groups. Both the main tag list and
     * the filter dialog's adapter are built over it.
     */
    public ArrayList<TagGroup> allTags;
    public TagGroupAdapter tagSearchAdapter;
    public ListView suggestList;
    public ArrayAdapter<String> suggestAdapter;
    public ArrayList<String> suggestions;
    public ImageView filterIcon;
    public ImageView clearIcon;
    public MyEditText searchInput;
    public ProgressBar progressBar;
    public Button clearButton;
    public RelativeLayout emptyLayout;
    /**
     * Built on the first showFilterDialog call that has an activity, then reused by later calls.
     */
    public Dialog filterDialog;
    public RecyclerView tagFilterList;
    /**
     * Set in onAttach and used by the search callbacks for toasts and error messages.
     */
    public Context context;
    // Override Methods ------------------------------------------------------------------------------------------------

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        searchResultLayout = view.findViewById(R.id.ln_search_result);
        selectedTagsList = view.findViewById(R.id.recyclerViewTagSelected);
        recipeList = view.findViewById(R.id.recyclerViewSearchResult);
        tagSearchList = view.findViewById(R.id.recyclerViewTagSearch);
        suggestList = view.findViewById(R.id.lvSearchSuggest);
        progressBar = view.findViewById(R.id.progressBarTagSearch);
        emptyLayout = view.findViewById(R.id.rl_search_empty);
        clearButton = view.findViewById(R.id.btnClearSearch);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If getActivity() is null, nothing below is created. Every later method assumes these lists,
        // adapters and listeners exist.
        if (getActivity() == null) return;

        // These three views are looked up through getActivity(), not through this fragment's own view.
        filterIcon = getActivity().findViewById(R.id.imgFilter);
        searchInput = getActivity().findViewById(R.id.edtSearch);
        clearIcon = getActivity().findViewById(R.id.imgClearSearch);

        // All Tag list
        allTags = new ArrayList<>();
        // tagSearchAdapter starts over an empty list; TagSearchCallback fills allTags and notifies
        // this adapter.
        tagSearchAdapter = new TagGroupAdapter(getActivity(), allTags);

        // Vertical
        tagSearchList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        tagSearchList.setAdapter(tagSearchAdapter);

        // Selected Tag list
        selectedTags = new ArrayList<>();
        selectedTagAdapter = new SelectedTagAdapter(getActivity(), selectedTags);

        // Horizontal
        selectedTagsList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        selectedTagsList.setAdapter(selectedTagAdapter);

        // Recipe list
        searchResults = new ArrayList<>();
        recipeAdapter = new CategoriesAdapter(getActivity(), searchResults);
        // Results show in a two-column staggered grid.
        recipeList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recipeList.setAdapter(recipeAdapter);

        // Suggestions
        suggestions = new ArrayList<>();
        // A fixed local list, not fetched. Tapping an entry fills the input but does not start a
        // search.
        suggestions.add("Banh mi");
        suggestions.add("Banh bao");
        suggestions.add("Banh tieu");
        suggestions.add("Banh com");
        suggestions.add("Banh gai");
        suggestions.add("Banh tet");
        suggestions.add("Banh chung");
        suggestions.add("Banh bo");
        suggestions.add("Banh beo");
        suggestions.add("Banh hoi");
        suggestions.add("Banh xeo");
        suggestions.add("Banh khuc");
        suggestions.add("Banh chuoi chien");

        suggestAdapter = new ArrayAdapter<>(getActivity(), R.layout.text_view_custom_list, suggestions);
        suggestList.setAdapter(suggestAdapter);

        // Get all tags ------------------------------------------------------------------------------------------------
        Call<List<TagGroup>> listCall = RecipeApiProvider.getService(getActivity()).getAllTags();

        // Loading
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setLoading(true);
        }
        // TagSearchCallback hides progressBar on every outcome and turns MainActivity's loading
        // state back off.
        listCall.enqueue(new TagSearchCallback(this));

        // Opens the recipe detail only when hosted by MainActivity; in any other host a tap does
        // nothing.
        recipeAdapter.listener = recipe -> {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).openRecipeDetail(recipe, null, -1);
            }
        };

        clearButton.setOnClickListener(v -> clearSearch());

        // Only the IME search action reacts, and only to trimmed input of at least two characters;
        // for example " a " trims to "a" and is ignored. Returning false keeps the action's
        // default handling.
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).hideKeyboard(getActivity());
                }

                String keywords = searchInput.getText().toString().trim();
                if (keywords.length() > 1) {
                    // The request is asynchronous, so the tag clearing below runs before its
                    // results arrive. fromSelectedTag is false here, so the keyword results are
                    // not tag-filtered.
                    searchRecipes(-1, keywords, false, false);

                    // Clear selected tags
                    selectedTags.clear();
                    tagSearchAdapter.notifyDataSetChanged();
                    updateViewState();
                }
            }
            return false;
        });

        clearIcon.setOnClickListener(v -> clearSearch());

        searchInput.addTextChangedListener(new SearchTextWatcher(this));

        tagSearchAdapter.clickListener = tag -> {
            // The tag is added first. The following search asks for this tag, and
            // fromSelectedTag narrows its results to every selected tag.
            addSelectedTag(tag);

            // Search recipes have selected tag
            searchRecipes(tag.id, "", true, true);
        };

        // Sets the text without searching. The watcher then shows the clear icon, and
        // updateViewState shows the result area because the text is now non-empty.
        suggestList.setOnItemClickListener((parent, view, position, id) -> {
            searchInput.setText(suggestions.get(position));
            searchInput.clearFocus();

            updateViewState();
        });

        // Show filter dialog
        filterIcon.setOnClickListener(this::showFilterDialog);

        // Remove selected Tag
        selectedTagAdapter.clickListener = tag -> {
            selectedTags.remove(tag);
            updateViewState();
            // After a removal the search restarts from the first remaining tag, and
            // fromSelectedTag narrows it to every remaining tag. Example: selected [A, B, C],
            // removing A searches by B and keeps only recipes tagged both B and C. With no tags
            // left, clearSearch resets the screen.
            if (selectedTags.size() > 0) {
                searchRecipes(selectedTags.get(0).id, "", true, true);
            } else {
                clearSearch();
            }
        };
    }

    // Local Methods ------------------------------------------------------------------------------------------------

    public void showFilterDialog(View view) {
        // Does nothing until TagSearchCallback has put at least one group into allTags.
        if (allTags.size() == 0) return;
        // The first call that has an activity builds, configures and shows the dialog; later calls
        // only show the existing one.
        if (getActivity() != null && filterDialog == null) {
            Activity activity = getActivity();
            filterDialog = new Dialog(activity);
            filterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            filterDialog.setContentView(R.layout.dialog_filter_search);
            tagFilterList = filterDialog.findViewById(R.id.recyclerViewTagSearchFilter);

            // A transparent window background lets the layout's own shape show through;
            // requireNonNull throws if the dialog has no window.
            Objects.requireNonNull(filterDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TagGroupAdapter tagFilterAdapter = new TagGroupAdapter(getActivity(), allTags);
            // Vertical
            tagFilterList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            // The click listener set next only adds the tag, and addSelectedTag also closes the
            // dialog. Unlike the main tag list, a pick here starts no new request; it only prunes
            // the current results once two or more tags are selected.
            tagFilterList.setAdapter(tagFilterAdapter);

            // Adapter on click
            tagFilterAdapter.clickListener = this::addSelectedTag;

            filterDialog.show();

            // Moves the dialog window to the bottom of the screen.
            Window window = filterDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.gravity = Gravity.BOTTOM;
                window.setAttributes(layoutParams);
            }

            MyTextViewBold doneButton = filterDialog.findViewById(R.id.doneSearchFilter);
            // Done just closes the dialog; tag picks have already been applied.
            doneButton.setOnClickListener(v -> filterDialog.dismiss());
        } else {
            filterDialog.show();
        }
    }

    /**
     * Chooses one of four endpoints. Signed-in users (currentUser non-null and isLoggedIn) get the
     * user-scoped variants with their id, and everyone else gets the public ones. isTagSearch
     * picks tagId over keywords, and the other argument goes unused. The callback replaces
     * searchResults and, when fromSelectedTag is set, narrows them to every selected tag.
     */
    public final void searchRecipes(int tagId, String keywords, boolean isTagSearch, boolean fromSelectedTag) {

        // List or search recipes by selected tag or keywords
        Call<List<RecipeSummary>> listCall;
        if (AppConfig.currentUser != null && AppConfig.isLoggedIn) {
            int userId = AppConfig.currentUser.id;
            if (isTagSearch) {
                listCall = RecipeApiProvider.getService(getActivity()).getUserRecipesByTag(userId, tagId);
            } else {
                listCall = RecipeApiProvider.getService(getActivity()).searchUserRecipes(userId, keywords);
            }
        } else {
            if (isTagSearch) {
                listCall = RecipeApiProvider.getService(getActivity()).getRecipesByTag(tagId);
            } else {
                listCall = RecipeApiProvider.getService(getActivity()).searchRecipes(keywords);
            }
        }

        // Loading
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setLoading(true);
        }

        listCall.enqueue(new Callback<List<RecipeSummary>>() {
            @Override
            public void onResponse(Call<List<RecipeSummary>> call, Response<List<RecipeSummary>> response) {
                if (RecipeApiProvider.handleStatusCode(context, response.code()) &&
                        response.body() != null) {
                    Log.d("QQQ", "getSearchRecipes success: " + keywords);

                    if (searchResults.size() > 0) {
                        searchResults.clear();
                    }

                    // Results replace the old list instead of adding to it; the lines above have
                    // already emptied it.
                    searchResults.addAll(response.body());

                    // Filter recipe by selected tags
                    if (fromSelectedTag) {
                        // filterRecipesBySelectedTags notifies the adapter and sets the empty view
                        // itself.
                        filterRecipesBySelectedTags();
                    } else {
                        recipeAdapter.notifyDataSetChanged();
                    }

                } else {
                    String errorMsg = "";
                    try {
                        // Same error-body shape as the other callbacks; any parse problem falls
                        // back to the default error message.
                        JSONObject jObjError = new JSONObject(response.errorBody().string());

                        errorMsg = jObjError.getJSONObject("error").getString("message");
                        Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();

                    } catch (Exception e) {
                        RecipeApiProvider.showDefaultError(context);
                    }
                    Log.d("QQQ", "Search recipes ERROR:\n" + response.toString());
                }

                // Loading
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).setLoading(true);
                }

                // Show empty view
                emptyLayout.setVisibility(searchResults.size() == 0 ? View.VISIBLE : View.GONE);

                // Off loading
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).setLoading(false);
                }
            }

            @Override
            public void onFailure(Call<List<RecipeSummary>> call, Throwable t) {
                Log.d("QQQ", "searchRecipesWithTag failed: " + t.getMessage());

                // On a transport failure, searchResults and the empty view keep their previous
                // state.
                RecipeApiProvider.showError(context, t);

                // Off loading
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).setLoading(false);
                }
            }
        });

    }

    /**
     * Refreshes the selected-tag strip. The result area shows while any tag is selected or the
     * input has text; the text length is not trimmed, so a single space counts. The filter icon
     * shows only while at least one tag is selected.
     */
    public final void updateViewState() {
        selectedTagAdapter.notifyDataSetChanged();

        int tagSize = selectedTags.size();
        int textSize = searchInput.getText().toString().length();
        if (tagSize > 0 || textSize > 0) {
            searchResultLayout.setVisibility(View.VISIBLE);
        } else {
            searchResultLayout.setVisibility(View.GONE);
        }

        filterIcon.setVisibility(tagSize > 0 ? View.VISIBLE : View.GONE);
    }

    public final void addSelectedTag(Tag tag) {
        // contains uses Tag.equals, so picking a tag twice changes nothing, but the dialog below
        // still closes.
        if (!selectedTags.contains(tag)) {
            selectedTags.add(tag);
            updateViewState();

            // Filter recipe by selected tags
            if (selectedTags.size() > 1) {
                // With one tag, the caller's own search supplies the results. From the second tag
                // on, the current results are pruned at once, with no new request.
                filterRecipesBySelectedTags();
            }
        }

        // Close filter dialog
        if (filterDialog != null && filterDialog.isShowing()) {
            filterDialog.dismiss();
        }
    }

    /**
     * For each selected tag in turn, drops every result whose recipeTags lacks that tag's id. Only
     * recipes carrying all selected tags remain. Example: results [X{1,2}, Y{1}] with tags [1, 2]:
     * tag 1 keeps both, and tag 2 removes Y, leaving [X].
     */
    public final void filterRecipesBySelectedTags() {
        for (int t = 0; t < selectedTags.size(); t++) {
            int tagId = selectedTags.get(t).id;
            Log.d("WWWW", "Tag selected: " + tagId);

            RecipeSummary recipe;
            List<Integer> tagIds;
            for (int r = 0; r < searchResults.size(); r++) {
                recipe = searchResults.get(r);
                tagIds = recipe.recipeTags;
                Log.d("WWWW", recipe.name + " - " + tagIds.toString() + " - List size: " + searchResults.size());

                if (!tagIds.contains(tagId)) {
                    Log.d("WWWW", "=>>> Recipes search remove: " + recipe.name + " - " + tagId);

                    // remove(Object) takes out the first equal element. r is then set to -1, so
                    // after r++ the scan restarts at index 0 and the item that shifted into this
                    // slot is not skipped.
                    searchResults.remove(recipe);

                    // Reset
                    r = -1;
                }
            }

        }

        recipeAdapter.notifyDataSetChanged();

        // Show empty view
        emptyLayout.setVisibility(searchResults.size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Clears text and tags but leaves searchResults untouched. The results hide only because
     * updateViewState sees no tags and no text. Afterwards it focuses the input and forces the
     * keyboard open.
     */
    public final void clearSearch() {
        // Setting empty text fires SearchTextWatcher, which hides the clear icon.
        searchInput.setText("");
        selectedTags.clear();
        updateViewState();

        // Hides any empty view left over from the last search.
        emptyLayout.setVisibility(View.GONE);

        // Show keyboard
        searchInput.requestFocus();
        if (getActivity() instanceof MainActivity) {
            InputMethodManager imm = (InputMethodManager) ((MainActivity) getActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }

}
