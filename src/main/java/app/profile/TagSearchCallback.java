package app.profile;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lannolix.ratatouille.activity.MainActivity;

import app.api.RecipeApiProvider;
import app.network.response.TagGroup;

import java.util.List;

import l.c0;
import l.d_2;
import l.f_2;

import org.json.JSONObject;

/**
 * Handles the tag-group list request for a SearchFragment. Both outcomes end by clearing the
 * loading state when the host is a MainActivity.
 */
public class TagSearchCallback implements f_2<List<TagGroup>> {

    public final SearchFragment fragment;

    public TagSearchCallback(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(d_2<List<TagGroup>> call, c0<List<TagGroup>> response) {
        // An empty tag list counts as a failure, so it takes the error path and the progress bar
        // stays visible.
        if (RecipeApiProvider.handleStatusCode(fragment.context, response.a.i_3) &&
                response.b != null &&
                response.b.size() > 0) {

            Log.d("QQQ", "loadTagSearch success");

            fragment.progressBar.setVisibility(View.GONE);
            // Groups are appended, not replaced, so two successful loads keep both results.
            fragment.allTags.addAll(response.b);
            fragment.tagSearchAdapter.a_5.a();

        } else {
            String errorMsg = "";
            try {
                // Any exception while reading or parsing the error JSON, including a missing
                // "error" or "message" key, falls back to the default error.
                JSONObject jObjError = new JSONObject(response.c.h());

                errorMsg = jObjError.getJSONObject("error").getString("message");
                Toast.makeText(fragment.context, errorMsg, Toast.LENGTH_LONG).show();

            } catch (Exception e) {
                RecipeApiProvider.showDefaultError(fragment.context);
            }
            Log.d("QQQ", "Load Tag list ERROR:\n" + response.toString());
        }

        // Off loading
        if (fragment.g() instanceof MainActivity) {
            ((MainActivity) fragment.g()).setLoading(false);
        }
    }

    @Override
    public void b(d_2<List<TagGroup>> call, Throwable t) {
        Log.d("QQQ", "loadTagSearch onFailure: " + t.getMessage());
        // The bar is hidden here as well, so a network failure never leaves it spinning.
        fragment.progressBar.setVisibility(View.GONE);

        RecipeApiProvider.showError(fragment.context, t);

        // Off loading
        if (fragment.g() instanceof MainActivity) {
            ((MainActivity) fragment.g()).setLoading(false);
        }
    }
}
