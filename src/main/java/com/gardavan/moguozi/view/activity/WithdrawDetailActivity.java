/*
 * Lists withdrawal records fetched from the withdrawal-detail endpoint, ten rows per request, and
 * fetches the next page when the list is scrolled to its end. withdrawDetail posts the current
 * page number. Its callbacks either append the parsed rows to mData, which the adapter renders, or
 * roll the page back on failure. The page counter and the isFinish flag are shared by the scroll
 * listener, a short-lived worker thread and those callbacks: isFinish is cleared while a page is
 * in flight and set again when a page arrives with rows or a later page fails. The worker hands
 * control back through the handler, so each request starts from that handler's looper.
 */
package com.gardavan.moguozi.view.activity;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.kongzue.dialog.v3.WaitDialog;
import com.gardavan.moguozi.R;
import com.gardavan.moguozi.adapter.WithdrawDetailAdapter;
import com.gardavan.moguozi.commom.BaseActivity;
import com.gardavan.moguozi.config.WebSite;
import com.gardavan.moguozi.interfaces.OkGoInterface;
import com.gardavan.moguozi.model.WithdrawDetail;
import com.gardavan.moguozi.utils.BaseUtil;
import com.gardavan.moguozi.utils.OkGoUtil;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class WithdrawDetailActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.TopTitle)
    TextView topTitle;
    @BindView(R.id.lv)
    ListView listView;
    @BindView(R.id.layout_no_data)
    RelativeLayout layout_no_data;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    /**
     * Rows the adapter is built over; the success callback clears them for page 1, appends later
     * pages and then notifies the adapter.
     */
    private List<WithdrawDetail.DataBean> mData;
    private WithdrawDetailAdapter adapter;
    private View footerView;
    /**
     * Page number sent as "page", starting at 1; the scroll worker raises it before each load-more
     * and the failure callbacks lower it again.
     */
    private int page = 1;
    /**
     * True while a load-more may start. It stays false after a page returns no rows, which ends
     * paging.
     */
    private boolean isFinish = true;

    /**
     * Runs the request for whatever page the worker thread has just set; returning false leaves
     * the message to the handler's own default handling.
     */
    private Handler.Callback callback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            withdrawDetail();
            return false;
        }
    };

    /**
     * Bound to the looper of the thread that constructs the activity, so the request is started
     * there rather than on the sleeping worker.
     */
    Handler handler = new Handler(callback);

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw_detail;
    }

    @Override
    public void init() {
        initData();
        initListener();
    }

    private void initData() {
        BaseUtil.setHeadTop(this, findViewById(R.id.head_top), R.color.main_blue);
        // From API 23, content is drawn behind the status bar and dark status-bar icons are
        // requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        topTitle.setText("提现明细");

        mData = new ArrayList<>();
        footerView = View.inflate(this, R.layout.xlistview_footer, null);
        adapter = new WithdrawDetailAdapter(this, mData);
        // ListView before KitKat accepts addFooterView only before setAdapter, so the footer is
        // added and removed around setAdapter to let the scroll listener add it again later.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.removeFooterView(footerView);

        // Loads page 1 as soon as the list is ready.
        withdrawDetail();
    }

    private void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires when the last row is visible, for example firstVisibleItem 3 plus 7
                // visible equals a total of 10; a list with one row or none never pages.
                if (firstVisibleItem + visibleItemCount == totalItemCount && isFinish && totalItemCount > 1) {
                    // Cleared at once so further onScroll calls during the wait start no second
                    // thread.
                    isFinish = false;
                    listView.addFooterView(footerView);
                    // Shows the loading footer for a one-second wait off the main thread, then
                    // moves to the next page and posts to the handler.
                    new Thread(new Runnable() {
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
                    }).start();
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The loading footer row lies past the data.
                if (position >= mData.size()) {
                    return;
                }
                WithdrawDetail.DataBean dataBean = mData.get(position);
                AutoLinearLayout al_content = view.findViewById(R.id.al_content);
                AutoLinearLayout al_content2 = view.findViewById(R.id.al_content2);
                // Only rows with status 2 react to a tap; the two blocks together swap which of
                // the two content panes is visible.
                if (dataBean.getStatus() == 2) {
                    if (al_content2.getVisibility() == View.VISIBLE) {
                        al_content.setVisibility(View.VISIBLE);
                        al_content2.setVisibility(View.GONE);
                    } else {
                        al_content.setVisibility(View.GONE);
                        al_content2.setVisibility(View.VISIBLE);
                    }

                    // Re-applies the state the first block produced.
                    if (al_content.getVisibility() == View.VISIBLE) {
                        al_content2.setVisibility(View.GONE);
                        al_content.setVisibility(View.VISIBLE);
                    } else {
                        al_content2.setVisibility(View.VISIBLE);
                        al_content.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 提现明细
     */
    private void withdrawDetail() {
        WaitDialog.show(this, "加载中...");
        // Asks for the current page with a page size of 10.
        HashMap<String, String> hashMap = OkGoUtil.getMap();
        hashMap.put("page", "" + page);
        hashMap.put("list_rows", "10");

        OkGoUtil.post(this, WebSite.WITHDRAWAL_DETAIL, hashMap, true, new OkGoInterface() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Page 1 replaces the rows, so an earlier result is not shown twice.
                if (page == 1) {
                    mData.clear();
                }
                // No footer is attached on the first load, hence the check before removing it.
                if (listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footerView);
                }
                WithdrawDetail withdrawDetail = new Gson().fromJson(s, WithdrawDetail.class);
                // The empty-state view is shown only when the first page has no data.
                if (page == 1 && withdrawDetail.getData() == null) {
                    layout_no_data.setVisibility(View.VISIBLE);
                }
                // With null data on a later page, rows stay as they were and isFinish stays false,
                // so no further page is requested.
                if (withdrawDetail.getData() != null) {
                    List<WithdrawDetail.DataBean> dataBeanList = withdrawDetail.getData();
                    // An empty page ends paging; a non-empty one allows the next scroll to load
                    // more.
                    if (dataBeanList.size() > 0) {
                        isFinish = true;
                    } else {
                        isFinish = false;
                    }
                    mData.addAll(dataBeanList);
                    adapter.notifyDataSetChanged();
                }
                WaitDialog.dismiss();
            }

            @Override
            public void onException(String s) {
                // A failed next page is asked for again on the next scroll to the end.
                if (listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footerView);
                }
                // Undoes the increment made by the scroll worker; a failed first page changes
                // neither page nor isFinish.
                if (page > 1) {
                    page--;
                    isFinish = true;
                }
                WaitDialog.dismiss();
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                if (listView.getFooterViewsCount() > 0) {
                    listView.removeFooterView(footerView);
                }
                if (page > 1) {
                    page--;
                    isFinish = true;
                }
                WaitDialog.dismiss();
            }
        });
    }
}
