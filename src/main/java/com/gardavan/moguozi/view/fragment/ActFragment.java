/*
 * Shows one category of listed items in a ListView with pull-to-refresh and scroll-triggered
 * paging, opening ArticleDetailActivity for a tapped row. The host sets the title and category id
 * before the view is created. onViewCreated binds the views, then initView applies the title and
 * initData starts the first request. getListPage posts the category, page and page size; its
 * callbacks append rows to mData, stop the refresh spinner and undo a failed page step. The scroll
 * listener, a one-second worker thread and the refresh listener coordinate through page, isFinish
 * and nextPage.
 */
package com.gardavan.moguozi.view.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.gardavan.moguozi.adapter.ListPageAdapter1;
import com.gardavan.moguozi.config.WebSite;
import com.gardavan.moguozi.interfaces.OkGoInterface;
import com.gardavan.moguozi.model.ListPage;
import com.gardavan.moguozi.utils.BaseUtil;
import com.gardavan.moguozi.utils.OkGoUtil;
import com.gardavan.moguozi.view.activity.ArticleDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ActFragment extends Fragment {
    @BindView(R.id.lv_act)
    ListView lvAct;
    @BindView(R.id.layout_no_data)
    RelativeLayout layout_no_data;
    @BindView(R.id.TopTitle)
    TextView topTitle;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private View view;
    private List<ListPage.DataBeanX.DataBean> mData;
    private ListPageAdapter1 listPageAdapter;
    /**
     * Page number sent with each request, starting at 1; reset by refresh, raised by the scroll
     * worker and lowered when a later page fails.
     */
    private int page = 1;
    /** The load-more wait in progress. Starting over interrupts it, so it moves no page on. */
    private Thread nextPage;
    private View footerView;
    /**
     * True while a load-more may start; cleared when one is scheduled and left false after an
     * empty page, which ends paging.
     */
    private boolean isFinish = true;
    private String title;
    /**
     * categroyid is what the host sets; categroy is the copy taken in initData and sent with every
     * request.
     */
    private int categroy, categroyid;

    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            getListPage();
            return false;
        }
    };
    /**
     * Bound to the looper of the thread that constructs the fragment, so getListPage runs there
     * rather than on the sleeping worker.
     */
    Handler handler = new Handler(callback);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters on the layout's root are not applied;
        // kept for initView's findViewById.
        view = inflater.inflate(R.layout.fragment_act, null);
        return view;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Must be called before the view is created, because initData copies the value only once.
     */
    public void setCategroyid(int categroyid) {
        this.categroyid = categroyid;
    }

    public int getCategroyid() {
        return categroyid;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before initView, which writes to topTitle.
        ButterKnife.bind(this, view);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        BaseUtil.setHeadTop(getActivity(), view.findViewById(R.id.head_top), R.color.main_blue);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        topTitle.setText(getTitle());
    }

    private void initData() {
        mData = new ArrayList<>();
        footerView = View.inflate(getActivity(), R.layout.xlistview_footer, null);
        listPageAdapter = new ListPageAdapter1(getActivity(), mData);
        // Footer added and removed around setAdapter so the scroll listener can add it again on
        // older ListView versions.
        lvAct.addFooterView(footerView);
        lvAct.setAdapter(listPageAdapter);
        lvAct.removeFooterView(footerView);
        categroy = getCategroyid();
        getListPage();
    }

    private void getListPage() {
        // The host activity must be an AppCompatActivity, or this cast throws.
        WaitDialog.show((AppCompatActivity) getActivity(), "加载中...");
        HashMap<String, String> hashMap = OkGoUtil.getMap();
        hashMap.put("category", "" + categroy);
        hashMap.put("page", "" + page);
        hashMap.put("list_rows", "10");
        hashMap.put("source_id", WebSite.SOURCE_ID);
        OkGoUtil.post(getActivity(), WebSite.GET_LIST_PAGE, hashMap, false, new OkGoInterface() {

            @Override
            public void onSuccess(String s, Call call, Response response) {
                // The refresh spinner is stopped on every outcome, success or failure.
                swipeRefreshLayout.setRefreshing(false);
                if (page == 1) {
                    mData.clear();
                }
                if (lvAct.getFooterViewsCount() > 0) {
                    lvAct.removeFooterView(footerView);
                }
                ListPage listPage = new Gson().fromJson(s, ListPage.class);
                // With null data, the rows and isFinish are left unchanged.
                if (listPage.getData() != null) {
                    List<ListPage.DataBeanX.DataBean> dataBeanList = listPage.getData().getData();
                    // An empty page ends paging; a non-empty one lets the next scroll to the end
                    // load more.
                    if (dataBeanList.size() > 0) {
                        isFinish = true;
                    } else {
                        isFinish = false;
                    }
                    mData.addAll(dataBeanList);
                    listPageAdapter.notifyDataSetChanged();
                }
                WaitDialog.dismiss();
            }

            @Override
            public void onException(String s) {
                if (lvAct.getFooterViewsCount() > 0) {
                    lvAct.removeFooterView(footerView);
                }
                // A failed next page is asked for again on the next scroll to the end.
                if (page > 1) {
                    page--;
                    isFinish = true;
                }
                swipeRefreshLayout.setRefreshing(false);
                WaitDialog.dismiss();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                WaitDialog.dismiss();
                if (lvAct.getFooterViewsCount() > 0) {
                    lvAct.removeFooterView(footerView);
                }
                // A failed next page is asked for again on the next scroll to the end.
                if (page > 1) {
                    page--;
                    isFinish = true;
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void initListener() {
        lvAct.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is visible, for example 3 plus 7 visible rows equals a
                // total of 10; a list with one row or none never pages.
                if (firstVisibleItem + visibleItemCount == totalItemCount && isFinish && totalItemCount > 1) {
                    // Cleared at once so further onScroll calls during the wait start no second
                    // thread.
                    isFinish = false;
                    lvAct.addFooterView(footerView);
                    // Kept in nextPage so a refresh can interrupt the wait.
                    nextPage = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // An interrupt during the sleep is caught, so neither the page
                                // increment nor the message happens.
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
                if (nextPage != null) {
                    nextPage.interrupt();
                }
                // A refresh always restarts from page 1, which makes onSuccess replace the rows.
                page = 1;
                getListPage();
            }
        });

        lvAct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is used directly as the mData index because the list has no
                // header; the loading footer row lies past the data.
                if (position >= mData.size()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                // Passes the tapped row's id to ArticleDetailActivity under the key "articleid".
                intent.putExtra("articleid", mData.get(position).getId());
                startActivity(intent);
            }
        });
    }
}
