/*
 * Stand-in for the Unity Ads SDK's banners, which no package registry serves: only the members
 * this app calls. A banner is a plain bar with the word "Ad"; callbacks are posted on the main
 * looper to the listener that is set at that time.
 */
package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public final class UnityBanners {
    private static IUnityBannerListener listener;
    private static String loadedPlacementId;

    public static void setBannerListener(IUnityBannerListener bannerListener) {
        listener = bannerListener;
    }

    public static void loadBanner(Activity activity, final String placementId) {
        // Builds a local yellow bar with the text Ad instead of fetching an ad, as the SDK does.
        final TextView banner = new TextView(activity);
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.BLACK);
        banner.setBackgroundColor(Color.YELLOW);
        int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
        banner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        loadedPlacementId = placementId;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onUnityBannerLoaded(placementId, banner);
            }
        });
    }

    /** Unloads the loaded banner, if any. */
    public static void destroy() {
        final String placementId = loadedPlacementId;
        if (placementId == null) {
            return;
        }
        loadedPlacementId = null;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onUnityBannerUnloaded(placementId);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
