/*
 * Controls the detail screen's web view. Every link navigation inside the page is blocked, and a
 * load error switches the screen over to the video fallback views.
 */
package app.callback;

import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lannolix.ratatouille.activity.DetailActivity;

public class DetailWebViewClient extends WebViewClient {
    public final DetailActivity activity;

    public DetailWebViewClient(DetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Returning true tells WebView the app has handled the request. Any link tapped inside the
     * page is therefore ignored instead of loaded.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return true;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        Log.d("QQQ", "Load webview error: " + error.getDescription()
                + " - " + error.getErrorCode());
        // This can fire for subresources as well as the main page. Any such error hides the
        // thumbnail and shows the video frame, play button and video thumbnail.
        activity.videoContentFrame.setVisibility(View.VISIBLE);
        activity.thumbnailImage.setVisibility(View.GONE);
        activity.playVideoButton.setVisibility(View.VISIBLE);
        activity.videoThumbnailImage.setVisibility(View.VISIBLE);
    }
}
