/*
 * Shows a game's web page, whose URL arrives as an intent extra, in a WebView with JavaScript and
 * DOM storage turned on. It also places Unity banner views in the ad container. onCreate reads the
 * URL, configures and loads the WebView, and then makes this activity's listener the receiver of
 * banner events, so banners loaded while the preview is open land in its container.
 */
package com.pribenia.megagames;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;

public class GamePreviewActivity extends AppCompatActivity {
    /**
     * Intent extra key under which GamesGridActivity passes the game URL to open.
     */
    public static final String URL_EXTRA = "urlExtra";
    private LinearLayout ad_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_activity);

        ad_container = findViewById(R.id.ad_container);
        WebView webView = findViewById(R.id.webview);

        String url = "";

        if (getIntent() != null) {
            url = getIntent().getStringExtra(URL_EXTRA);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            // Returning false lets the WebView follow the link itself. Before that, a script is
            // queued that paints the current document's body background black, and the URL is
            // logged.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("url", url);
                view.loadUrl("javascript:document.body.style.background = '#000';");
                return false;
            }
        });
        webView.loadUrl(url);

        // UnityBanners takes a single static listener, so this call takes over from the grid's
        // listener. GamesGridActivity sets its own listener again in onResume when the user
        // returns.
        UnityBanners.setBannerListener(new UnityBannerListener());
    }

    private class UnityBannerListener implements IUnityBannerListener {

        @Override
        public void onUnityBannerLoaded(String placementId, View view) {
            // Clearing first keeps only the newest banner view, so repeated loads do not stack
            // banners in the container.
            ad_container.removeAllViews();
            ad_container.addView(view);
        }

        // Implement code to execute when the unload event triggers:
        @Override
        public void onUnityBannerUnloaded(String placementId) {
            // An unloaded banner leaves the container empty until the next load event.
            ad_container.removeAllViews();
        }

        // Implement code to execute when the show event triggers:
        @Override
        public void onUnityBannerShow(String placementId) {
        }

        // Implement code to execute when the hide event triggers:
        @Override
        public void onUnityBannerHide(String placementId) {
        }

        // Implement code to execute when the click event triggers:
        @Override
        public void onUnityBannerClick(String placementId) {
        }

        // Implement code to execute when the error event triggers:
        @Override
        public void onUnityBannerError(String message) {
        }
    }
}
