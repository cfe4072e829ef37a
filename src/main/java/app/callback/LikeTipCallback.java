/*
 * Applies the server's answer to a like or unlike request for one tip in the all-tips list. The
 * tip and its list position are fixed when the callback is built. A good reply flips the tip's
 * like flag, moves its count by one and redraws that row. A rejected reply shows the server's
 * message or a default error, and a transport failure shows the error for the throwable.
 */
package app.callback;

import android.util.Log;
import android.widget.Toast;

import com.lannolix.ratatouille.activity.RecipesAllTipActivity;

import app.api.RecipeApiProvider;
import app.network.response.ActionResponse;
import app.network.response.Comment;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import org.json.JSONObject;

public class LikeTipCallback implements Callback<ActionResponse> {
    public final RecipesAllTipActivity activity;
    public final Comment tip;
    public final int position;

    public LikeTipCallback(RecipesAllTipActivity activity, Comment tip, int position) {
        this.activity = activity;
        this.tip = tip;
        this.position = position;
    }

    @Override
    public void onResponse(Call<ActionResponse> call, Response<ActionResponse> response) {
        // Success needs three checks in this order: handleStatusCode accepting the HTTP code, a
        // non-null body, and the body's success flag.
        if (RecipeApiProvider.handleStatusCode(activity.getApplicationContext(), response.code()) &&
                response.body() != null && response.body().success) {
            Log.d("QQQ", "updateLikeTip success: " + tip.id + " - " + !tip.haveLike);
            tip.haveLike = !tip.haveLike;
            // The count follows the new flag. A tip at 4 likes that was not liked becomes liked
            // with 5, and unliking it from 5 gives 4.
            tip.likes = tip.haveLike ? tip.likes + 1 : tip.likes - 1;
                activity.tips.set(position, tip);
                // Only the one row at position is rebound, so position must still point at this
                // tip when the reply arrives.
                activity.tipAdapter.notifyItemRangeChanged(position, 1);
        } else {
            try {
                // This expects an error body shaped like {"error":{"message":...}}. A null error
                // body, non-JSON text or a missing key all throw and end in the default error.
                JSONObject jObjError = new JSONObject(response.errorBody().string());
                Toast.makeText(activity.getApplicationContext(),
                        jObjError.getJSONObject("error").getString("message"),
                        Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                RecipeApiProvider.showDefaultError(activity.getApplicationContext());
            }
            Log.d("QQQ", "updateLikeTip error: " + tip.id + " - " + !tip.haveLike);
        }
    }

    @Override
    public void onFailure(Call<ActionResponse> call, Throwable t) {
        Log.d("QQQ", "updateLikeTip failed: " + tip.id + " - " + !tip.haveLike);
        RecipeApiProvider.showError(activity.getApplicationContext(), t);
    }
}
