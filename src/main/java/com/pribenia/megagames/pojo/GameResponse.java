/*
 * Root of the parsed data; getCategories is null if the key is absent.
 */
package com.pribenia.megagames.pojo;

import java.util.List;

/**
 * The whole of R.raw.games, as Gson reads it.
 */
public class GameResponse {
    private List<Category> categories;

    public List<Category> getCategories() {
        return categories;
    }
}
