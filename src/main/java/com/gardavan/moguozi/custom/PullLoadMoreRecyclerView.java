/*
 * Builds its children in code: a RecyclerView with a vertical LinearLayoutManager inside a
 * SwipeRefreshLayout, both filling this layout. Three flags carry the paging state. The swipe sets
 * isRefresh, callers set isLoadMore and hasMore, and setPullLoadMoreCompleted clears the first
 * two. The RecyclerViewOnScroll is given this view at construction.
 */
package com.gardavan.moguozi.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A RecyclerView inside a SwipeRefreshLayout: pull down to refresh, scroll to the end to load
 * more (RecyclerViewOnScroll decides when). The listener does the loading and calls
 * setPullLoadMoreCompleted when a page has arrived.
 */
public class PullLoadMoreRecyclerView extends LinearLayout {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private PullLoadMoreListener listener;
    private boolean isRefresh = false;
    private boolean isLoadMore = false;
    /**
     * Starts true, and only setHasMore changes it.
     */
    private boolean hasMore = true;

    public PullLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The scroll listener receives this view, not the RecyclerView, so it can reach the flags
        // and loadMore.
        recyclerView.addOnScrollListener(new RecyclerViewOnScroll(this));
        swipeRefreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The SwipeRefreshLayout spins on its own when pulled. It keeps spinning until
        // setPullLoadMoreCompleted calls setRefreshing(false).
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The flag is set before the listener runs, so isRefresh() is already true inside
                // onRefresh. With no listener, the flag and spinner stay on.
                isRefresh = true;
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setOnPullLoadMoreListener(PullLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Ends a refresh or a load-more.
     */
    public void setPullLoadMoreCompleted() {
        isRefresh = false;
        isLoadMore = false;
        // Stops the spinner for either kind of load. hasMore is left as it is.
        swipeRefreshLayout.setRefreshing(false);
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public void setPullRefreshEnable(boolean enable) {
        // Turns off only the pull gesture, and loadMore still reaches the listener.
        swipeRefreshLayout.setEnabled(enable);
    }

    /**
     * Only notifies the listener. It does not set isLoadMore, so a caller that needs the flag
     * calls setIsLoadMore(true).
     */
    public void loadMore() {
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    public interface PullLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }
}
