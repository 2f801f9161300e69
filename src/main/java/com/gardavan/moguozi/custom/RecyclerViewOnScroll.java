/*
 * A scroll listener that steers a PullLoadMoreRecyclerView. On each scroll it reads the first
 * fully visible and last visible positions from a linear, grid or staggered layout manager. It
 * enables pull-to-refresh only when the list sits at its top and no load-more is running. It
 * starts loadMore when the end is reached while scrolling right or down.
 */
package com.gardavan.moguozi.custom;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecyclerViewOnScroll extends RecyclerView.OnScrollListener {

    PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;

    public RecyclerViewOnScroll(PullLoadMoreRecyclerView pullLoadMoreRecyclerView) {
        super();
        this.mPullLoadMoreRecyclerView = pullLoadMoreRecyclerView;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // If the layout manager is none of the three types, both positions stay 0, so refresh gets
        // enabled and the load check compares against position 0.
        int lastVisibleItemPosition = 0, firstVisibleItemPosition = 0;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        //获取总条目数
        int totalItemCount = layoutManager.getItemCount();

        //获取布局管理器的类型，调用不同的方法
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
            //获取可视的最后一个的View的位置
            lastVisibleItemPosition = llm.findLastVisibleItemPosition();
            //获取可视item第一个完全显示的View的位置
            firstVisibleItemPosition = llm.findFirstCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) layoutManager;
            lastVisibleItemPosition = glm.findLastVisibleItemPosition();
            firstVisibleItemPosition = glm.findFirstCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager) layoutManager;
            //创建数组，存放各个位置的Item位置
            int[] into = new int[sglm.getSpanCount()];
            //将最后一个Item的位置放入数组中
            sglm.findLastVisibleItemPositions(into);
            //获取最后一个Item的位置
            lastVisibleItemPosition = findMax(into);
            // For staggered grids, the first position is the first visible item of span 0, which
            // may be partly hidden. The same array is reused after findMax has already read it.
            firstVisibleItemPosition = sglm.findFirstVisibleItemPositions(into)[0];
        }

        // Refresh is switched on only at the top and only when no load-more is in progress, so a
        // pull cannot overlap a page load.
        if (firstVisibleItemPosition == 0) {
            if (!mPullLoadMoreRecyclerView.isLoadMore()) {
                mPullLoadMoreRecyclerView.setPullRefreshEnable(true);
            }
        } else {
            mPullLoadMoreRecyclerView.setPullRefreshEnable(false);
        }

        //没有在刷新、有更多数据、lastVisibleItemPosition >= totalItemCount - 1、
        //没有在加载更多、向右或向下滑动时，加载更多
        if (!mPullLoadMoreRecyclerView.isRefresh() && mPullLoadMoreRecyclerView.isHasMore()
                && lastVisibleItemPosition >= totalItemCount - 1 && !mPullLoadMoreRecyclerView.isLoadMore()
                && (dx > 0 || dy > 0)) {
            // The flag is set before loadMore so that later scroll events during the load fail the
            // check. With 20 items, reaching position 19 while dy > 0 triggers one load; scrolling
            // back up at the end does not.
            mPullLoadMoreRecyclerView.setIsLoadMore(true);
            mPullLoadMoreRecyclerView.loadMore();
        }

    }

    //获取StaggeredGridLayoutManager最后一个Item的位置
    private int findMax(int[] into) {
        // Each span reports its own last visible position, so the largest one marks the end; for
        // example {17, 19} gives 19. The array must have at least one slot.
        int max = into[0];
        for (int value : into) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }
}
