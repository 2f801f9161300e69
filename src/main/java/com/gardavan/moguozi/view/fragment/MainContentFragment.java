/*
 * Shows one tab's article list as a paged ListView with pull-to-refresh, and adds a header holding
 * a slide banner and four shortcut entries when the tab position is 1. setTagId, initData and a
 * refresh all request page 1. Scrolling to the end starts a one-second wait on a background
 * thread, which advances the page field and posts to the handler; the handler's callback then
 * fetches that page. Each response clears the shared mData for page 1 and appends otherwise, and
 * isFinish decides whether another load-more may start. Because initView reads position, setTagId
 * must run before the view is created for the header to appear.
 */
package com.gardavan.moguozi.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.google.gson.Gson;
import com.kongzue.dialog.v3.WaitDialog;
import com.gardavan.moguozi.R;
import com.gardavan.moguozi.adapter.MainFragmentListAdapter1;
import com.gardavan.moguozi.config.SPConfig;
import com.gardavan.moguozi.config.WebSite;
import com.gardavan.moguozi.interfaces.OkGoInterface;
import com.gardavan.moguozi.model.MainFragmentList;
import com.gardavan.moguozi.model.SlideBean;
import com.gardavan.moguozi.utils.GlideImageLoader;
import com.gardavan.moguozi.utils.OkGoUtil;
import com.gardavan.moguozi.utils.SpUtil;
import com.gardavan.moguozi.view.activity.ApprenticeListActivity;
import com.gardavan.moguozi.view.activity.ArticleDetailActivity;
import com.gardavan.moguozi.view.activity.LoginActivity;
import com.gardavan.moguozi.view.activity.PurchaseActivity;
import com.gardavan.moguozi.view.activity.WebViewActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MainContentFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.listview)
    ListView listView;
    private View footerView;
    /**
     * True while another page may be requested. It is cleared while a load-more is pending and
     * when a page comes back empty, which stops load-more until a later non-empty response sets it
     * again.
     */
    private boolean isFinish = true;
    private MainFragmentListAdapter1 adapter;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * One-based page number sent to the server. The load-more thread increments it, refresh and
     * setTagId reset it to 1, and a failed later page steps it back.
     */
    private int page = 1;
    /** The load-more wait in progress. Starting over interrupts it, so it moves no page on. */
    private Thread nextPage;
    /**
     * Runs on the thread whose Looper the handler was built with, which is the thread that
     * constructed the fragment. Returning false lets the Handler's own empty handleMessage run
     * too.
     */
    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Reads the page field at the time the message is handled, so it fetches the page the
            // load-more thread has just incremented.
            getMainFragmentList(id, page);
            return false;
        }
    };
    Handler handler = new Handler(callback);
    /**
     * The adapter holds this same list instance, so it is changed in place and then followed by
     * notifyDataSetChanged.
     */
    private List<MainFragmentList.DataBeanX.DataBean> mData;
    /**
     * Tab id sent as tab_id. It stays 0 until setTagId is called.
     */
    private int id;
    private Banner banner;
    private LinearLayout llMainHead1;
    private LinearLayout llMainHead2;
    private LinearLayout llMainHead3;
    private LinearLayout llMainHead4;
    private int position;
    /**
     * Parallel lists: titleBanner and articleId entries at index i describe imageList at index i.
     * imageList ends with one extra local image that has no title or id.
     */
    private List<String> imageList;
    private List<String> titleBanner;
    private List<Integer> articleId;

    @Nullable

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_ attributes are not resolved
        // against the container.
        return inflater.inflate(R.layout.fragment_main_content, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because initView and initData use the injected listView and
        // swipeRefreshLayout.
        ButterKnife.bind(this, view);
        // The header is added in initView before initData sets the adapter.
        initView();
        initData();
        initListener();

    }


    private void initView() {
        if (position == 1) {
            View headerView = getLayoutInflater().inflate(R.layout.head_main_fragment, null);
            banner = headerView.findViewById(R.id.banner);
            llMainHead1 = headerView.findViewById(R.id.ll_main_head1);
            llMainHead2 = headerView.findViewById(R.id.ll_main_head2);
            llMainHead3 = headerView.findViewById(R.id.ll_main_head3);
            llMainHead4 = headerView.findViewById(R.id.ll_main_head4);
            listView.addHeaderView(headerView);
            llMainHead1.setOnClickListener(this);
            llMainHead2.setOnClickListener(this);
            llMainHead3.setOnClickListener(this);
            llMainHead4.setOnClickListener(this);
            // getSlide uses banner, so it can only run after the header views are found.
            getSlide();
        }

    }

    /**
     * Interrupting the pending load-more makes its sleep throw, so it neither increments page nor
     * posts a fetch. The new tab then starts again from page 1.
     */
    public void setTagId(int tabId, int position) {
        this.id = tabId;
        this.position = position;
        if (nextPage != null) {
            nextPage.interrupt();
        }
        page = 1;
        getMainFragmentList(id, page);
    }


    private void initData() {
        mData = new ArrayList<>();
        footerView = View.inflate(getActivity(), R.layout.xlistview_footer, null);
        adapter = new MainFragmentListAdapter1(getActivity(), mData);
        // Footer is added and removed before setAdapter so it can be added again later while loading more
        listView.addFooterView(footerView);
        listView.removeFooterView(footerView);
        listView.setAdapter(adapter);
        getMainFragmentList(id, page);

    }

    private void getMainFragmentList(int id, int page) {

        HashMap map = OkGoUtil.getMap();
        map.put("tab_id", id + "");
        map.put("page", page + "");
        // The server returns up to ten rows per page.
        map.put("list_rows", "10");
        map.put("source_id", WebSite.SOURCE_ID);
        OkGoUtil.post(getActivity(), WebSite.GET_LIST_PAGE, map, false, new OkGoInterface() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                WaitDialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
                // This is the parameter the request was made with, captured by the callback, not
                // the field's current value. So only a page-1 response replaces the list.
                if (page == 1) {
                    mData.clear();
                }
                // Whether the load worked or failed, it has ended, so the loading footer goes away
                // in every callback.
                if (listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footerView);
                }

                Gson gson = new Gson();
                MainFragmentList mainFragmentList = gson.fromJson(s, MainFragmentList.class);
                // With no data object, the list and isFinish stay as they were.
                if (mainFragmentList.getData() != null) {
                    List<MainFragmentList.DataBeanX.DataBean> dataBeans = mainFragmentList.getData().getData();
                    // Example: page 3 returns zero rows, so isFinish becomes false and reaching
                    // the end loads nothing more, until a refresh returns rows and sets it true
                    // again.
                    if (dataBeans.size() > 0) {
                        isFinish = true;
                    } else {
                        isFinish = false;
                    }
                    mData.addAll(dataBeans);
                    adapter.notifyDataSetChanged();
                }
            }


            @Override
            public void onException(String s) {
                swipeRefreshLayout.setRefreshing(false);
                WaitDialog.dismiss();
                if (listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footerView);
                }
                // A failed next page is asked for again on the next scroll to the end.
                if (page > 1) {
                    // Example: the thread has moved the field to 4 and the request for page 4
                    // fails. The field goes back to 3, and the next scroll to the end increments
                    // it to 4 again.
                    MainContentFragment.this.page = page - 1;
                    isFinish = true;
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                swipeRefreshLayout.setRefreshing(false);
                WaitDialog.dismiss();
                if (listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footerView);
                }
                // A failed next page is asked for again on the next scroll to the end.
                if (page > 1) {
                    MainContentFragment.this.page = page - 1;
                    isFinish = true;
                }
            }
        });
    }


    private void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include the header views; header and footer clicks are ignored
                int index = position - listView.getHeaderViewsCount();
                if (index < 0 || index >= mData.size()) {
                    return;
                }
                // Only items of type "text" open the article screen; taps on other types do
                // nothing.
                if (mData.get(index).getType().equals("text")) {
                    Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                    intent.putExtra("articleid", mData.get(index).getId());
                    startActivity(intent);
                }
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {


            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The row counts include header and footer, so the sum equals the total exactly
                // when the last row is visible.
                if (firstVisibleItem + visibleItemCount == totalItemCount && isFinish) {
                    // Example: a position-1 tab with no items has only its header, so the total is
                    // 1 and no load starts. Two or more rows are needed.
                    if (totalItemCount > 1) {
                        // Clearing the flag first stops the repeated onScroll calls made while at
                        // the end from starting more threads.
                        isFinish = false;
                        // The footer shows loading until a response callback removes it.
                        listView.addFooterView(footerView);
                        nextPage = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1000);
                                    page++;
                                    // The fetch itself runs through the handler, not on this
                                    // background thread.
                                    handler.sendEmptyMessage(0);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        nextPage.start();
                    }
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cancels a pending load-more for the same reason as setTagId, so the refresh
                // starts cleanly from page 1.
                if (nextPage != null) {
                    nextPage.interrupt();
                }
                page = 1;
                getMainFragmentList(id, page);

            }
        });


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Any video players started within the list are released both on pause and when the view
        // is destroyed.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    private void getSlide() {
        HashMap<String, String> map = OkGoUtil.getMap();
        map.put("source_id", WebSite.SOURCE_ID);
        OkGoUtil.post(getActivity(), WebSite.GET_SLIDE, map, true, new OkGoInterface() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Gson gson = new Gson();
                SlideBean slideBean = gson.fromJson(s, SlideBean.class);
                imageList = new ArrayList<>();
                titleBanner = new ArrayList<>();
                articleId = new ArrayList<>();
                for (int i = 0; i < slideBean.getData().size(); i++) {
                    // Only slides of type 1 become banner pages.
                    if (slideBean.getData().get(i).getType() == 1) {
                        imageList.add(slideBean.getData().get(i).getImg());
                        titleBanner.add(slideBean.getData().get(i).getTitle());
                        articleId.add(slideBean.getData().get(i).getArticle_id());
                    }
                }
                banner.setImageLoader(new GlideImageLoader());
                // The last banner image is a local asset that opens the purchase page
                imageList.add("file:///android_asset/buy_top_bg.png");
                banner.setImages(imageList);
                banner.setBannerTitles(titleBanner);
                banner.isAutoPlay(true);
                banner.setDelayTime(3000);
                banner.start();
            }

            @Override
            public void onException(String s) {

            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }
        });
        // The click listener is set right after the request is sent, before any images arrive.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Every position before the last indexes articleId directly, because the extra
                // image is appended at the end.
                if (position != imageList.size()-1) {
                    Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                    intent.putExtra("articleid", articleId.get(position));
                    startActivity(intent);
                }else {
                    startActivity(new Intent(getActivity(), PurchaseActivity.class));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_main_head1:
                Intent intent1 = new Intent(getActivity(), WebViewActivity.class);
                intent1.putExtra("weburl", WebSite.Main_URL);
                intent1.putExtra("maintitle", "魔果子产品");
                getActivity().startActivity(intent1);
                break;
            case R.id.ll_main_head2:
                Intent intent2 = new Intent(getActivity(), ArticleDetailActivity.class);
                // Opens a fixed article id rather than one from the server.
                intent2.putExtra("articleid",50);
                startActivity(intent2);
                break;
            case R.id.ll_main_head3:
                // An empty stored token is treated as signed out, so the login screen opens
                // instead.
                if (SpUtil.get(getActivity(), SPConfig.KEY_TOKEN, "").equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), ApprenticeListActivity.class));
                }
                break;
            case R.id.ll_main_head4:
                if (SpUtil.get(getActivity(), SPConfig.KEY_TOKEN, "").equals("")) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    Intent intent4 = new Intent(getActivity(), WebViewActivity.class);
                    // The invitation page URL is filled with the stored user id and token. The
                    // share URL gets the user id and an empty second argument, and the invite
                    // extra is set to 1.
                    intent4.putExtra("weburl", String.format(WebSite.INVITATION, SpUtil.get(getActivity(), SPConfig.USER_ID, 0) + "", SpUtil.get(getActivity(), SPConfig.KEY_TOKEN, "")));
                    intent4.putExtra("shareurl", String.format(WebSite.SHARE_URL, SpUtil.get(getActivity(), SPConfig.USER_ID, 0) + "", ""));
                    intent4.putExtra("maintitle", "分享赚钱");
                    intent4.putExtra("invite", 1);
                    startActivity(intent4);
                }
                break;
        }
    }
}
