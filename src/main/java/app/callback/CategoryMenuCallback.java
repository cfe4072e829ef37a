package app.callback;

import android.util.Log;
import android.widget.Toast;

import com.lannolix.ratatouille.activity.MainActivity;

import app.api.RecipeApiProvider;
import app.network.response.CategoryMenu;

import java.util.List;

import l.c0;
import l.d_2;
import l.f_2;

import org.json.JSONObject;

public class CategoryMenuCallback implements f_2<List<CategoryMenu>> {
    public final MainActivity activity;

    public CategoryMenuCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Requires handleStatusCode, response.a() and a non-null body. Items are appended, so repeated
     * calls add duplicates.
     */
    @Override
    public void a(d_2<List<CategoryMenu>> call, c0<List<CategoryMenu>> response) {
        if (RecipeApiProvider.handleStatusCode(activity.getApplicationContext(), response.a.i_3)
                && response.a() && response.b != null) {
            activity.categoryMenus.addAll(response.b);
            activity.categoryAdapter.notifyDataSetChanged();
        }
        else {
            // Expects {"error":{"message":...}}. A missing key, missing text or bad JSON falls
            // back to the default error.
            try {
                JSONObject jObjError = new JSONObject(response.c.h());
                Toast.makeText(activity.context, jObjError.getJSONObject("error")
                        .getString("message"), Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                RecipeApiProvider.showDefaultError(activity.context);
            }

            Log.d("QQQ", "Load Category menu ERROR:\n" + response.toString());
        }
    }

    /**
     * Transport failure, with no response to read.
     */
    @Override
    public void b(d_2<List<CategoryMenu>> call, Throwable throwable) {
        Log.d("QQQ", "getCategoryMenu - onFailure: " + throwable.getMessage());
        RecipeApiProvider.showError(activity.getApplicationContext(), throwable);
    }
}
