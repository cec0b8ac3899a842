/*
 * Reads the bundled games JSON from a raw resource, parses it with Gson and shows the categories
 * as a vertical list of horizontal game rows. A game click can show a Unity interstitial and then
 * opens GamePreviewActivity with the game's URL. onCreate initializes Unity Ads and registers
 * InterstitialListener, and onDestroy removes it. When any placement reports ready, that listener
 * reloads the banner, and the banner listener set in onResume puts the banner in the ad container.
 * The interstitialAllowed flag is shared by the click handler and the ad callbacks.
 */
package com.pribenia.megagames;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pribenia.megagames.pojo.Category;
import com.pribenia.megagames.pojo.GameResponse;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.List;

public class GamesGridActivity extends AppCompatActivity {
    private LinearLayout ad_container;
    /**
     * Starts true, and every path that touches it sets it to false; nothing sets it back to true.
     * The click handler therefore calls UnityAds.show at most once per activity instance.
     */
    private boolean interstitialAllowed = true;
    private InterstitialListener interstitialListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_activity);

        RecyclerView gameListRecyclerView = findViewById(R.id.games_grid);
        ad_container = findViewById(R.id.ad_container);

        gameListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        String json_input = readJsonFromRaw();
        GameResponse data = new Gson().fromJson(json_input, GameResponse.class);
        List<Category> categories = data.getCategories();
        GamesListAdapter adapter = new GamesListAdapter(categories, new GamesListAdapter.GameClick() {
            @Override
            public void onGameClick(String url) {
                if (interstitialAllowed) {
                    // If the placement is not ready yet, the flag stays true, so a later click can
                    // try again.
                    if (UnityAds.isReady(Parameters.INTERSTITIAL_ID)) {
                        UnityAds.show(GamesGridActivity.this);
                        interstitialAllowed = false;
                    }
                }

                // The preview opens on every click, whether or not an ad was shown.
                Intent intent = new Intent(GamesGridActivity.this, GamePreviewActivity.class);
                intent.putExtra(GamePreviewActivity.URL_EXTRA, url);
                startActivity(intent);

            }
        });
        gameListRecyclerView.setAdapter(adapter);

        interstitialListener = new InterstitialListener();
        // Initialization is asynchronous. Ready, start, finish and error events arrive later
        // through the listener added on the next line.
        UnityAds.initialize(this, Parameters.GAME_ID, Parameters.TEST_MODE);
        UnityAds.addListener(interstitialListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set here rather than in onCreate because GamePreviewActivity replaces the static banner
        // listener with its own. Setting it again on return routes banner views back to this
        // container.
        UnityBanners.setBannerListener(new UnityBannerListener());
    }

    @Override
    protected void onDestroy() {
        // Removing the listener stops the static UnityAds from calling back into a destroyed
        // activity.
        UnityAds.removeListener(interstitialListener);
        super.onDestroy();
    }

    /**
     * Copies the raw resource as UTF-8 text into a StringWriter, 1024 characters at a time.
     */
    private String readJsonFromRaw() {
        InputStream inputStream = getResources().openRawResource(R.raw.games);

        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(
                    new InputStreamReader(inputStream, "UTF-8"));
            int n;
            // read returns -1 at end of stream. Otherwise n characters were filled, and only those
            // n are written.
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } catch (Throwable e) {
            // Close the stream, then report the read failure and return what was read so far
            try {
                inputStream.close();
                // Rethrowing hands the failure to the catch below, which prints it and returns the
                // text read so far. An Error is not an Exception, so it escapes the method
                // instead.
                throw e;
            } catch (Exception ex) {
                ex.printStackTrace();
                return writer.toString();
            }
        }
        // On the normal path a close failure is only printed, and the full text is still returned.
        try {
            inputStream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return writer.toString();
    }


    private class UnityBannerListener implements IUnityBannerListener {

        @Override
        public void onUnityBannerLoaded(String placementId, View view) {
            // Same replace-then-add handling as in GamePreviewActivity, so the container holds
            // only the latest banner.
            ad_container.removeAllViews();
            ad_container.addView(view);
        }

        // Implement code to execute when the unload event triggers:
        @Override
        public void onUnityBannerUnloaded(String placementId) {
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

    private class InterstitialListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {
            // Runs for every placement that becomes ready, the interstitial included. Each such
            // event destroys the current banner and loads the banner placement again for this
            // activity.
            UnityBanners.destroy();
            UnityBanners.loadBanner(GamesGridActivity.this, Parameters.BANNER_ID);
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            // Marking the interstitial as used at start as well as at finish or error keeps a
            // second show from being triggered by a later click.
            interstitialAllowed = false;
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            interstitialAllowed = false;
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            interstitialAllowed = false;
        }

    }
}
