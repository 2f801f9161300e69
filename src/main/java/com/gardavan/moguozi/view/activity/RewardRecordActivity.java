/*
 * Posts the user's request to the reward record endpoint behind a wait dialog and parses the reply
 * with Gson. It then either fills the list through RewardRecordAdapter or shows the no-data
 * layout. Every callback dismisses the dialog, so it cannot stay up whatever the outcome.
 */
package com.gardavan.moguozi.view.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.kongzue.dialog.v3.WaitDialog;
import com.gardavan.moguozi.R;
import com.gardavan.moguozi.adapter.RewardRecordAdapter;
import com.gardavan.moguozi.commom.BaseActivity;
import com.gardavan.moguozi.config.WebSite;
import com.gardavan.moguozi.interfaces.OkGoInterface;
import com.gardavan.moguozi.model.RewardRecord;
import com.gardavan.moguozi.utils.BaseUtil;
import com.gardavan.moguozi.utils.OkGoUtil;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Lists the user's gold records from WebSite.REWARD_RECORD, or the no-data view when there are none.
 */
public class RewardRecordActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_reward_record;
    }

    @Override
    public void init() {
        BaseUtil.setHeadTop(this, findViewById(R.id.head_top), R.color.main_blue);
        ((TextView) findViewById(R.id.TopTitle)).setText("打赏记录");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WaitDialog.show(this, "加载中...");
        // The map from OkGoUtil.getMap is sent as it is, with no fields of its own added.
        OkGoUtil.post(this, WebSite.REWARD_RECORD, OkGoUtil.getMap(), true, new OkGoInterface() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                WaitDialog.dismiss();
                // The whole reply maps onto RewardRecord, whose data list holds one DataBean per
                // record.
                List<RewardRecord.DataBean> list = new Gson().fromJson(s, RewardRecord.class).getData();
                // A missing or empty list leaves the list view without an adapter and only reveals
                // the no-data layout.
                if (list == null || list.isEmpty()) {
                    findViewById(R.id.layout_no_data).setVisibility(View.VISIBLE);
                } else {
                    ((ListView) findViewById(R.id.listview)).setAdapter(new RewardRecordAdapter(RewardRecordActivity.this, list));
                }
            }

            // Errors only close the dialog and show nothing else, so the screen stays as it was
            // laid out.
            @Override
            public void onError(Call call, Response response, Exception e) {
                WaitDialog.dismiss();
            }

            @Override
            public void onException(String msg) {
                WaitDialog.dismiss();
            }
        });
    }
}
