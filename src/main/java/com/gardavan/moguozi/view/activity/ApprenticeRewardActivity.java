/*
 * Shows the reward records for one apprentice chosen on ApprenticeListActivity. initView reads the
 * apprentice's id and name from the launching intent, then initData posts the id with paging
 * values to WebSite.APPRENTICE_REWARD. On success it adds a header with the name and total reward
 * and fills the list through ApprenticeRewardAdapter. The id must be read before the request is
 * built, which is why init calls initView first.
 */
package com.gardavan.moguozi.view.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.gardavan.moguozi.R;
import com.gardavan.moguozi.adapter.ApprenticeRewardAdapter;
import com.gardavan.moguozi.commom.BaseActivity;
import com.gardavan.moguozi.config.WebSite;
import com.gardavan.moguozi.interfaces.OkGoInterface;
import com.gardavan.moguozi.model.ApprenticeReward;
import com.gardavan.moguozi.utils.BaseUtil;
import com.gardavan.moguozi.utils.OkGoUtil;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 徒弟奖励
 */
public class ApprenticeRewardActivity extends BaseActivity {
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.TopTitle)
    TextView topTitle;

    private ApprenticeRewardAdapter apprenticeRewardAdapter;
    private List<ApprenticeReward.DataBean.GoldDataBean> list;
    /**
     * Never changed, so the request always asks for page 1 with 10 rows.
     */
    private int page = 1;
    private int list_rows = 10;

    /**
     * Stays 0 when there is no intent or no int extra under apprenticeId; the name then stays
     * null.
     */
    private int apprenticeId;
    private String apprenticeName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apprentice_reward;
    }

    @Override
    public void init() {
        initView();
        initData();
    }

    private void initView() {
        // 顶部通知栏
        BaseUtil.setHeadTop(this, findViewById(R.id.head_top), R.color.main_blue);
        // Android6.0以上：浅色状态栏图标 (0x2000) 并让布局延伸到状态栏下 (0x400)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        Intent intent = getIntent();
        if (intent != null) {
            // getIntExtra falls back to 0 when the key is absent or holds a non-int value.
            this.apprenticeId = intent.getIntExtra("apprenticeId", 0);
            this.apprenticeName = intent.getStringExtra("apprenticeName");
        }

        topTitle.setText("徒弟奖励");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initData() {
        HashMap map = OkGoUtil.getMap();
        // Sent as a string, so an id of 42 becomes "42".
        map.put("apprentice_id", apprenticeId + "");
        map.put("page", page + "");
        map.put("list_rows", list_rows + "");

        OkGoUtil.post(ApprenticeRewardActivity.this, WebSite.APPRENTICE_REWARD, map, true, new OkGoInterface() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                ApprenticeReward apprenticeReward = new Gson().fromJson(body, ApprenticeReward.class);

                View headView = getLayoutInflater().inflate(R.layout.head_apprentice_reward, null);
                TextView tv_name = headView.findViewById(R.id.tv_name);
                TextView tv_money = headView.findViewById(R.id.tv_money);
                // The header goes in before setAdapter, and is added even if data turns out null.
                listView.addHeaderView(headView);

                // When data is null the list keeps only its header, since this screen has no
                // empty-state view.
                if (apprenticeReward.getData() != null) {
                    // The name shown comes from the intent, not from the response.
                    tv_name.setText(apprenticeName);
                    tv_money.setText(apprenticeReward.getData().getReward_money() + "元");

                    list = apprenticeReward.getData().getGoldData();
                    apprenticeRewardAdapter = new ApprenticeRewardAdapter(ApprenticeRewardActivity.this, list);
                    listView.setAdapter(apprenticeRewardAdapter);
                }

            }

            @Override
            public void onException(String msg) {
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
            }
        });
    }
}
