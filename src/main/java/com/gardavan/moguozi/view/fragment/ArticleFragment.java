/*
 * Shows one category's articles as a paged list, with pull-to-refresh and with load-more when the
 * user scrolls to the end. The category comes from a CategoryBean event or from setTagId, and
 * either one drops any pending load-more wait and then fetches. Every fetch goes through
 * getListPage. Its callbacks clear mData for page 1, append rows to it (the same list the adapter
 * displays) and remove the loading footer. The fields page, id and isFinish are shared by the
 * scroll listener, the one-second background wait, the handler and the network callbacks.
 */
package com.gardavan.moguozi.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kongzue.dialog.v3.WaitDialog;
import com.gardavan.moguozi.R;
import com.gardavan.moguozi.adapter.TitleCategoryAdapter;
import com.gardavan.moguozi.config.WebSite;
import com.gardavan.moguozi.eventBusBean.CategoryBean;
import com.gardavan.moguozi.interfaces.OkGoInterface;
import com.gardavan.moguozi.model.TitleCategory;
import com.gardavan.moguozi.utils.OkGoUtil;
import com.gardavan.moguozi.view.activity.ArticleDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ArticleFragment extends Fragment {
    private static final String TAG = "ArticleFragment";

    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.layout_no_data)
    RelativeLayout layout_no_data;
    private TitleCategoryAdapter adapter;
    private List<TitleCategory.DataBeanX.DataBean> mData = new ArrayList<>();
    private View footerView;
    /**
     * Number of the page last asked for, starting at 1. Load-more raises it by one, and a failed
     * later page lowers it back.
     */
    private int page = 1;//分页
    /** The load-more wait in progress. Starting over interrupts it, so it moves no page on. */
    private Thread nextPage;
    private String id;
    private boolean loadMore;
    /**
     * Gate for load-more. It is true only while no load-more is under way and the last page
     * received had rows. An empty page leaves it false, so scrolling to the end asks for nothing
     * more until a fetch with rows comes back.
     */
    private boolean isFinish = true;

    /**
     * Runs on the handler's looper after the load-more thread posts, and fetches the page that
     * thread just raised, so the request is started from that looper rather than from the
     * background thread.
     */
    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            getListPage(id, page);
            return false;
        }
    };
    /**
     * Built with no looper argument, so it is tied to the looper of the thread that creates the
     * fragment.
     */
    Handler handler = new Handler(callback);


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Registration is tied to the view, since onDestroyView unregisters. The check avoids a
        // second registration when the view is made again, which EventBus refuses with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return inflater.inflate(R.layout.fragment_article, null);
    }

    /**
     * The arguments bundle is empty; the category reaches the fragment later through an event or
     * setTagId.
     */
    public static ArticleFragment newInstance() {
        ArticleFragment fragment = new ArticleFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding must come first, because the following steps use listView and
        // swipeRefreshLayout.
        ButterKnife.bind(this, view);
        initView();
        initData();
        initListener();
    }

    /**
     * Switches to the event's category and page. The wait dialog shown here stays until one of
     * getListPage's callbacks dismisses it.
     */
    @Subscribe
    public void onMessageEvent(CategoryBean bean) {
        id = bean.getData();
        if (nextPage != null) {
            nextPage.interrupt();
        }
        page = bean.getPage();
        loadMore = false;
        WaitDialog.show((AppCompatActivity) getActivity(), "加载中...");
        getListPage(id, page);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        // Replaces the list made at field initialisation, and the adapter gets this same instance,
        // so later add and clear calls on mData are what it displays.
        mData = new ArrayList<>();
        footerView = View.inflate(getActivity(), R.layout.xlistview_footer, null);
        adapter = new TitleCategoryAdapter(getActivity(), mData);
        // Adding and then removing the footer before setAdapter lets the list wrap its adapter for
        // footers, so the scroll listener can add the footer later on platforms that accept
        // footers only before the adapter is set.
        listView.addFooterView(footerView);
        listView.removeFooterView(footerView);
        listView.setAdapter(adapter);
        // Asks for the current page with whatever id holds at this point; a later event or
        // setTagId asks again for its own category.
        getListPage(id, page);
    }


    private void initListener() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The loading footer row lies past the data.
                if (position >= mData.size()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                intent.putExtra("articleid", mData.get(position).getId());
                startActivity(intent);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row, footer included, is on screen; for example, 4 + 6 == 10
                // with ten rows. totalItemCount > 1 keeps an empty or one-row list from paging,
                // and isFinish is cleared at once so later scroll events start no second wait.
                if (firstVisibleItem + visibleItemCount == totalItemCount && isFinish && totalItemCount > 1) {
                    isFinish = false;
                    listView.addFooterView(footerView);
                    // The one-second wait runs off the main thread, and only after it does page go
                    // up and the handler start the request.
                    nextPage = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                                page++;
                                handler.sendEmptyMessage(0);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    nextPage.start();
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pending wait is stopped before page resets to 1, so it cannot raise page
                // after the reset; the page-1 answer then clears mData before adding rows.
                if (nextPage != null) {
                    nextPage.interrupt();
                }
                page = 1;
                getListPage(id, page);
            }
        });
    }

    private void initView() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * The id and page parameters are this request's own values. The callbacks compare them with
     * the fields, which may have moved on while the request was out. Each request asks for up to
     * ten rows.
     */
    private void getListPage(String id, int page) {
        HashMap<String, String> map = OkGoUtil.getMap();
        map.put("category", "" + id);
        map.put("page", "" + page);
        map.put("list_rows", "10");
        map.put("source_id", WebSite.SOURCE_ID);
        OkGoUtil.post(getActivity(), WebSite.GET_LIST_PAGE, map, false, new OkGoInterface() {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                // A late answer for a category this list has since left is dropped.
                if (!TextUtils.equals(id, ArticleFragment.this.id)) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                // Page 1 replaces the rows, and later pages append to them.
                if (page == 1) {
                    mData.clear();
                }
                // The footer is present only while a load-more is under way, hence the count
                // check.
                if (listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footerView);
                }
                TitleCategory articleCategory = new Gson().fromJson(result, TitleCategory.class);
                // With no data object, the rows and isFinish stay as they were, but the dialog is
                // still dismissed below.
                if (articleCategory.getData() != null) {
                    List<TitleCategory.DataBeanX.DataBean> dataBeans = articleCategory.getData().getData();
                    if (dataBeans.size() > 0) {
                        isFinish = true;
                    } else {
                        isFinish = false;
                    }
                    mData.addAll(dataBeans);
                    adapter.notifyDataSetChanged();
                }

                WaitDialog.dismiss();
            }


            @Override
            public void onException(String exception) {
                WaitDialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
                if (listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footerView);
                }
                // A failed next page is asked for again on the next scroll to the end.
                if (page > 1) {
                    // For example, a failed request for page 3 sets page back to 2, so the next
                    // scroll raises it to 3 again.
                    ArticleFragment.this.page = page - 1;
                    isFinish = true;
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                WaitDialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
                if (listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footerView);
                }
                // A failed next page is asked for again on the next scroll to the end.
                if (page > 1) {
                    // Same rollback as in onException; for example, a failed page 2 returns page
                    // to 1.
                    ArticleFragment.this.page = page - 1;
                    isFinish = true;
                }
            }
        });
    }

    /**
     * Does the same reset as a category event, but always from page 1 and without the wait dialog.
     */
    public void setTagId(String id) {
        this.id = id;
        if (nextPage != null) {
            nextPage.interrupt();
        }
        page = 1;
        getListPage(id, page);
    }
}
