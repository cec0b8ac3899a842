/*
 * Adapter for the outer vertical list, showing one row per Category: a title plus a nested
 * horizontal RecyclerView backed by GamesHorizontalAdapter with that category's games. Clicks from
 * any nested row are forwarded to the single GameClick listener given to the constructor.
 */
package com.pribenia.megagames;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribenia.megagames.pojo.Category;

import java.util.List;

public class GamesListAdapter extends RecyclerView.Adapter<GamesListAdapter.ViewHolder> {

    private List<Category> categories;
    private GameClick listener;


    public GamesListAdapter(List<Category> categories, GameClick listener) {
        this.categories = categories;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vertical_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Category category = categories.get(position);
        // A null entry skips binding, so a recycled holder keeps whatever it showed before.
        if (category != null) {
            holder.bindView(category);
        }
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must be non-null, or the count call fails.
        return categories.size();
    }

    public interface GameClick {
        void onGameClick(String url);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        RecyclerView recyclerView;

        public ViewHolder(View itemView) {

            super(itemView);
            title = itemView.findViewById(R.id.title);
            recyclerView = itemView.findViewById(R.id.recyclerView);

        }

        public void bindView(Category category) {
            title.setText(category.getName());
            // Each bind builds a new layout manager and adapter, so a recycled row's nested list
            // is fully replaced with the new category's games.
            LinearLayoutManager layoutManager = new LinearLayoutManager(title.getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            GamesHorizontalAdapter adapter = new GamesHorizontalAdapter(category.getGames(), new GamesHorizontalAdapter.GameClick() {
                @Override
                public void onGameClick(String url) {
                    // ViewHolder is an inner class, so it reaches the outer adapter's listener and
                    // passes the URL on unchanged.
                    listener.onGameClick(url);
                }
            });
            recyclerView.setAdapter(adapter);

        }
    }
}
