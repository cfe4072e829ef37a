/*
 * Reads an InfoPage value from the intent, maps it to a fixed URL and a title string, and loads
 * that page in a WebView with JavaScript on. The progress bar shows when a page starts and hides
 * on finish, on an error, or once progress passes 80. A missing extras bundle or a null page type
 * closes the activity right away.
 */
package com.lannolix.ratatouille.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lannolix.ratatouille.R;
import com.lannolix.ratatouille.customView.MyTextViewMedium;

import app.info.InfoPage;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows one of the app's info pages (about, help or privacy policy).
 *
 * The page is selected by the "web_view_type" extra.
 */
public class WebViewActivity extends AppCompatActivity {


    public WebView webView;
    public ProgressBar progressBar;
    public MyTextViewMedium titleText;
    public ImageView backButton;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        backButton = findViewById(R.id.imgBack);
        titleText = findViewById(R.id.txtTitle);
        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);

        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            // Returns null when the key is absent, which leads to finish(). A stored value of
            // another type would throw ClassCastException at this cast.
            InfoPage infoPageType = (InfoPage) intent.getSerializableExtra("web_view_type");
            if(infoPageType != null) {
                String url;
                // Any value other than POLICY or HELP takes the default branch and shows the about
                // page.
                switch (infoPageType) {
                    case POLICY:
                        url = "https://cooking-site.example/policy";
                        titleText.setText(getResources().getString(R.string.privacy_policy));
                        break;
                    case HELP:
                        url = "https://cooking-site.example/help";
                        titleText.setText(getResources().getString(R.string.help));
                        break;
                    default: url = "https://cooking-site.example/about-us";
                        titleText.setText(getResources().getString(R.string.about));
                        break;
                }
                loadPage(url);
            }else{
                // finish() does not return from onCreate, so the back-button listener below is
                // still set.
                finish();
            }
        }else{
            finish();
        }

        // Closes the activity directly and does not step back through WebView history.
        backButton.setOnClickListener(view->{
            finish();
        });
    }


    @SuppressLint("SetJavaScriptEnabled")
    public final void loadPage(String url) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);

                Log.d("QQQ", "Web view load - onPageFinished");

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);

                Log.d("QQQ", "Web view load - onPageStarted");
            }


            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This callback also fires for failed subresources such as images, so one broken
                // image hides the bar even if the page keeps loading.
                progressBar.setVisibility(View.GONE);

                Log.d("QQQ", "Web view load - onReceivedError: " + error.getErrorCode() + " - " + error.getDescription().toString());

            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Hides the bar early: at 85 it is gone before onPageFinished. Only a later
                // onPageStarted shows it again.
                if (newProgress > 80) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        webView.loadUrl(url);
    }



}
