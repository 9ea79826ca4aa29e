/*
 * Runs on every scroll event of a RecyclerView laid out by the given LinearLayoutManager. It
 * compares the manager's item count with the count stored when the page was last advanced, and
 * leaves the fetch itself to the subclass's onLoadMore.
 */
package com.fenvalia.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page each time the list is scrolled near its end; the callers' own flags keep
 * it to one request at a time, and let a page that could not be asked for (offline) be asked for
 * again on a later scroll. A list that shrinks (cleared and reloaded) starts again from the first
 * page.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    /**
     * With 20 items, the call fires once position 15 is the last visible one (15 + 5 >= 20).
     */
    private static final int VISIBLE_THRESHOLD = 5;

    private final LinearLayoutManager layoutManager;
    /**
     * 0 before any call, so the first onLoadMore gets page 1.
     */
    private int currentPage = 0;
    private int lastLoadCount = 0;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * @param page            the page to load, 1 for the one after the first
     * @param totalItemsCount the items listed so far
     */
    public abstract void onLoadMore(int page, int totalItemsCount);

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        int totalItemCount = layoutManager.getItemCount();
        if (totalItemCount < lastLoadCount) {
            currentPage = 0;
            lastLoadCount = 0;
        }
        if (totalItemCount > 0
                && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= totalItemCount) {
            // The page moves on only when the count has grown since the last advance. While it has
            // not, each near-end scroll repeats onLoadMore with the same page and count.
            if (totalItemCount > lastLoadCount) {
                lastLoadCount = totalItemCount;
                currentPage++;
            }
            onLoadMore(currentPage, totalItemCount);
        }
    }
}
