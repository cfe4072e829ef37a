/*
 * OkHttp interceptor that runs for each request on any client it is added to. It first refuses to
 * send anything while the device reports no connected network. When a token is stored, it then
 * attaches that token as a Bearer Authorization header.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import app.api.RecipeApiProvider;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthInterceptor implements Interceptor {

    public Context context;

    public AuthInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ConnectivityManager and a null active network both count as offline, so the
        // request fails before it reaches the chain.
        NetworkInfo activeNetwork = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();

        if (!isConnected) {
            throw new NoConnectionException();
        }

        String token = RecipeApiProvider.getToken(context);

        Request.Builder requestBuilder = chain.request().newBuilder();
        // isEmpty is true for both a null and an empty token, so such requests go out with no
        // Authorization header. addHeader appends to any header of the same name rather than
        // replacing it.
        if (!TextUtils.isEmpty(token)) {
            requestBuilder.addHeader("Authorization", "Bearer " + token);
        }

        return chain.proceed(requestBuilder.build());
    }
}
