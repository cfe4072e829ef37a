/*
 * WebViewClient for the recipe video that stops every URL load it is asked about.
 */
package app.profile;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class VideoWebViewClient extends WebViewClient {

    public VideoWebViewClient(RecipesDetailFragment recipesDetailFragment) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning true cancels the load.
        return true;
    }
}
