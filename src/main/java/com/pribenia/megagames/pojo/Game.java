/*
 * Filled reflectively; getUrl returns the stored page unchanged, or null when the key is absent.
 */
package com.pribenia.megagames.pojo;

/**
 * A game tile: the name it shows and the page it opens.
 */
public class Game {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
