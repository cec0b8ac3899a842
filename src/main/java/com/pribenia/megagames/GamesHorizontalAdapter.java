/*
 * Builds tiles from a list of games for a RecyclerView: onCreateViewHolder inflates game_item and
 * caches its name view, and onBindViewHolder fills that view and wires the tap. The list and the
 * GameClick are kept as passed, so getItemCount always reads the list's current size.
 */
package com.pribenia.megagames;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribenia.megagames.pojo.Game;

import java.util.List;

/**
 * Horizontal list of one category's games: each tile shows its game's name and hands the game's
 * url to the listener when tapped.
 */
public class GamesHorizontalAdapter extends RecyclerView.Adapter<GamesHorizontalAdapter.ViewHolder> {

    private List<Game> games;
    private GameClick listener;

    public GamesHorizontalAdapter(List<Game> games, GameClick listener) {
        this.games = games;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // game is final so the anonymous click handler can capture it; every bind replaces the old
        // handler, so a recycled tile opens the game now bound to it, not the one it first showed.
        final Game game = games.get(position);
        holder.name.setText(game.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGameClick(game.getUrl());
            }
        });
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    public interface GameClick {
        void onGameClick(String url);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so binding does no further view searches.
            name = itemView.findViewById(R.id.name);
        }
    }
}
