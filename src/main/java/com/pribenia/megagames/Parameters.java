/*
 * Holds the Unity Ads game id, placement ids and test-mode flag used by GamesGridActivity.
 */
package com.pribenia.megagames;

public final class Parameters {
    public static final String GAME_ID = "YOUR_UNITY_GAME_ID";
    public static final String INTERSTITIAL_ID = "video";
    public static final Boolean TEST_MODE = false;
    public static final String BANNER_ID = "banner";
}
