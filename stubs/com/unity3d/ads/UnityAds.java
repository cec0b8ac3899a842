/*
 * Stand-in for the Unity Ads SDK, which no package registry serves: only the members this app
 * calls. It has one full-screen placement, "video", and posts every callback on the main looper.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class UnityAds {
    public enum FinishState { COMPLETED }

    public enum UnityAdsError { }

    private static final String PLACEMENT_ID = "video";
    private static final List<IUnityAdsListener> listeners = new ArrayList<>();
    private static boolean ready;

    /**
     * Ignores gameId and testMode and reports ready at once, whereas the SDK first fetches ads
     * over the network.
     */
    public static void initialize(Activity activity, String gameId, boolean testMode) {
        ready = true;
        post(new Runnable() {
            @Override
            public void run() {
                reportReady();
            }
        });
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(IUnityAdsListener listener) {
        listeners.remove(listener);
    }

    public static boolean isReady(String placementId) {
        return ready && PLACEMENT_ID.equals(placementId);
    }

    /** Plays the placement: start, finish COMPLETED, then ready again. */
    public static void show(Activity activity) {
        // Shows nothing and does not check readiness; every play ends COMPLETED.
        ready = false;
        post(new Runnable() {
            @Override
            public void run() {
                for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
                    listener.onUnityAdsStart(PLACEMENT_ID);
                }
                for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
                    listener.onUnityAdsFinish(PLACEMENT_ID, FinishState.COMPLETED);
                }
                ready = true;
                reportReady();
            }
        });
    }

    private static void reportReady() {
        for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
            listener.onUnityAdsReady(PLACEMENT_ID);
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
