/*
 * Runs the grid screen under Robolectric with the Unity Ads stubs and checks it end to end: rows
 * and tiles built from the bundled games, a tap starting GamePreviewActivity with that tile's url,
 * the interstitial playing once, and the banner moving between screens. launch builds a fresh grid
 * for each test, and the helpers find views by adapter position. Because the stubs post every
 * callback to the main looper, each step that triggers ads or loading is followed by idling that
 * looper.
 */
package com.pribenia.megagames;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribenia.megagames.pojo.Category;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GamesGridActivityTest {
    private ActivityController<GamesGridActivity> gridScreen;
    private GamesGridActivity grid;

    @Before
    public void launch() {
        gridScreen = Robolectric.buildActivity(GamesGridActivity.class).setup();
        grid = gridScreen.get();
        // The stubs post their ready and banner-loaded callbacks, so without this idle the tests
        // would see the grid before it has a banner.
        shadowOf(getMainLooper()).idle();
    }

    private View row(int position) {
        RecyclerView rows = grid.findViewById(R.id.games_grid);
        // findViewByPosition gives null for a position not laid out, so a bad index fails later as
        // a NullPointerException rather than an assertion.
        return rows.getLayoutManager().findViewByPosition(position);
    }

    private TextView tile(int row, int position) {
        RecyclerView games = row(row).findViewById(R.id.recyclerView);
        // The cast relies on game_item's root being the name TextView itself.
        return (TextView) games.getLayoutManager().findViewByPosition(position);
    }

    private String text(TextView view) {
        return view.getText().toString();
    }

    private Intent tap(int row, int position) {
        tile(row, position).performClick();
        // getNextStartedActivity removes the intent it returns, so each tap is read once; it is
        // null when the click started nothing.
        return shadowOf(grid).getNextStartedActivity();
    }

    private GamePreviewActivity preview(Intent intent) {
        // setup drives the preview from create through resume, so its WebView has been told to
        // load before the posted ad callbacks run.
        GamePreviewActivity preview = Robolectric.buildActivity(GamePreviewActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return preview;
    }

    private View onlyBanner(LinearLayout adContainer) {
        // The stub banner is a TextView reading Ad; a count of exactly one shows an old banner was
        // removed before a new one was added.
        assertEquals(1, adContainer.getChildCount());
        assertEquals("Ad", text((TextView) adContainer.getChildAt(0)));
        return adContainer.getChildAt(0);
    }

    @Test
    public void gridShowsEachCategoryWithItsGames() {
        assertEquals("Puzzle", text(row(0).findViewById(R.id.title)));
        assertEquals("Block Fit", text(tile(0, 0)));
        assertEquals("Word Maze", text(tile(0, 1)));
        assertEquals("Racing", text(row(1).findViewById(R.id.title)));
        assertEquals("Turbo Lane", text(tile(1, 0)));
        assertEquals("Hill Climb", text(tile(1, 1)));
    }

    @Test
    public void nullCategoryLeavesItsRowUnbound() {
        RecyclerView rows = grid.findViewById(R.id.games_grid);
        // A null listener is enough because nothing is tapped; binding a null category must leave
        // the title empty rather than throw.
        rows.setAdapter(new GamesListAdapter(Collections.<Category>singletonList(null), null));
        shadowOf(getMainLooper()).idle();
        assertEquals("", text(row(0).findViewById(R.id.title)));
    }

    @Test
    public void tappedGameOpensItsOwnPage() {
        // Two different rows and positions catch an adapter that sends every tile to the same
        // game.
        assertLoads(tap(0, 0), "https://example.com/games/block-fit");
        assertLoads(tap(1, 1), "https://example.com/games/hill-climb");
    }

    private void assertLoads(Intent intent, String url) {
        assertEquals(GamePreviewActivity.class.getName(), intent.getComponent().getClassName());
        WebView webView = preview(intent).findViewById(R.id.webview);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        // false means the WebView loads further pages itself instead of handing them off.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url + "/next"));
    }

    @Test
    public void previewWithoutUrlOpens() {
        // An intent with no extras must still build the screen without throwing.
        assertTrue(preview(new Intent(grid, GamePreviewActivity.class)).findViewById(R.id.webview) != null);
    }

    @Test
    public void interstitialPlaysOnFirstTapOnly() {
        final List<String> heard = new ArrayList<>();
        // Added after launch, so the listener misses the first ready event and records only plays.
        UnityAds.addListener(new IUnityAdsListener() {
            public void onUnityAdsReady(String placementId) {
            }

            public void onUnityAdsStart(String placementId) {
                heard.add("start");
            }

            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                heard.add("finish " + finishState);
            }

            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            }
        });
        Intent first = tap(0, 0);
        shadowOf(getMainLooper()).idle();
        Intent second = tap(0, 1);
        shadowOf(getMainLooper()).idle();
        // The stub becomes ready again after each play, so the missing second start shows the grid
        // itself skips show on later taps, while both taps still open the preview.
        assertEquals(List.of("start", "finish COMPLETED"), heard);
        assertEquals(GamePreviewActivity.class.getName(), first.getComponent().getClassName());
        assertEquals(GamePreviewActivity.class.getName(), second.getComponent().getClassName());
    }

    @Test
    public void eachReadyEventReplacesTheGridBanner() {
        LinearLayout adContainer = grid.findViewById(R.id.ad_container);
        View first = onlyBanner(adContainer);
        tap(0, 0);
        shadowOf(getMainLooper()).idle();
        // After the ad, the stub reports ready again and the grid swaps in a new banner view.
        assertNotSame(first, onlyBanner(adContainer));
    }

    @Test
    public void previewTakesTheNextBanner() {
        GamePreviewActivity preview = preview(tap(0, 0));
        // While the preview is on top, each screen holds exactly one banner.
        onlyBanner(preview.findViewById(R.id.ad_container));
        onlyBanner(grid.findViewById(R.id.ad_container));
    }

    @Test
    public void gridTakesTheBannerAgainWhenThePreviewCloses() {
        View first = onlyBanner(grid.findViewById(R.id.ad_container));
        Intent intent = tap(0, 0);
        gridScreen.pause().stop();
        // The preview runs its whole life to destroy, releasing its banner before the grid
        // resumes.
        Robolectric.buildActivity(GamePreviewActivity.class, intent).create().start().resume().pause().stop().destroy();
        gridScreen.restart().resume();
        shadowOf(getMainLooper()).idle();
        // On resume the grid loads a fresh banner rather than keeping the first view.
        assertNotSame(first, onlyBanner(grid.findViewById(R.id.ad_container)));
    }
}
