/*
 * Completes the all-tags request that SearchFragment.onActivityCreated starts. On success the
 * groups are appended to fragment.allTags and the tag list is refreshed. Otherwise the server's
 * error message, or a default one, is shown. Every path, including transport failure, hides the
 * progress bar and, when the host is MainActivity, turns its loading state off.
 */
package app.profile;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lannolix.ratatouille.activity.MainActivity;

import app.api.RecipeApiProvider;
import app.network.response.TagGroup;

import java.util.List;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import org.json.JSONObject;

public class TagSearchCallback implements Callback<List<TagGroup>> {

    public final SearchFragment fragment;

    public TagSearchCallback(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<List<TagGroup>> call, Response<List<TagGroup>> response) {
        // An empty tag list counts as a failure, so it takes the error path, which hides the
        // progress bar as well.
        if (RecipeApiProvider.handleStatusCode(fragment.context, response.code()) &&
                response.body() != null &&
                response.body().size() > 0) {

            Log.d("QQQ", "loadTagSearch success");

            fragment.progressBar.setVisibility(View.GONE);
            // Appends rather than replaces. showFilterDialog does nothing while allTags is empty,
            // so the filter dialog can open only after this branch has run.
            fragment.allTags.addAll(response.body());
            fragment.tagSearchAdapter.notifyDataSetChanged();

        } else {
            fragment.progressBar.setVisibility(View.GONE);
            String errorMsg = "";
            try {
                // Expects {"error":{"message":...}}. A null errorBody, bad JSON or a missing key
                // lands in the catch and shows the default error.
                JSONObject jObjError = new JSONObject(response.errorBody().string());

                errorMsg = jObjError.getJSONObject("error").getString("message");
                Toast.makeText(fragment.context, errorMsg, Toast.LENGTH_LONG).show();

            } catch (Exception e) {
                RecipeApiProvider.showDefaultError(fragment.context);
            }
            Log.d("QQQ", "Load Tag list ERROR:\n" + response.toString());
        }

        // Off loading
        if (fragment.getActivity() instanceof MainActivity) {
            ((MainActivity) fragment.getActivity()).setLoading(false);
        }
    }

    @Override
    public void onFailure(Call<List<TagGroup>> call, Throwable t) {
        Log.d("QQQ", "loadTagSearch onFailure: " + t.getMessage());
        fragment.progressBar.setVisibility(View.GONE);

        // allTags stays as it was on a transport failure, so the filter dialog still will not
        // open.
        RecipeApiProvider.showError(fragment.context, t);

        // Off loading
        if (fragment.getActivity() instanceof MainActivity) {
            ((MainActivity) fragment.getActivity()).setLoading(false);
        }
    }
}
