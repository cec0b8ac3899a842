/*
 * No setters or constructor: a reflective reader such as Gson fills the fields, leaving null for
 * missing keys.
 */
package com.pribenia.megagames.pojo;

import java.util.List;

/**
 * One named row of games on the grid.
 */
public class Category {
    private String name;
    private List<Game> games;

    public String getName() {
        return name;
    }

    public List<Game> getGames() {
        return games;
    }
}
