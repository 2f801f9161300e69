/*
 * Shows a list of apprentices under a summary header, loaded by one POST request when the screen
 * initializes. init adjusts the status bar, wires the title and back button, then sends the paging
 * values to WebSite.APPRENTICE_LIST. The success callback parses the JSON, adds the header, and
 * either fills the list through ApprenticeListAdapter or reveals the empty-state layout. Tapping a
 * row passes that apprentice's id and name to ApprenticeRewardActivity.
 */
package com.gardavan.moguozi.view.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.gardavan.moguozi.R;
import com.gardavan.moguozi.adapter.ApprenticeListAdapter;
import com.gardavan.moguozi.commom.BaseActivity;
import com.gardavan.moguozi.config.WebSite;
import com.gardavan.moguozi.interfaces.OkGoInterface;
import com.gardavan.moguozi.model.ApprenticeList;
import com.gardavan.moguozi.utils.BaseUtil;
import com.gardavan.moguozi.utils.OkGoUtil;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 师徒列表
 */
public class ApprenticeListActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.TopTitle)
    TextView topTitle;
    @BindView(R.id.listview)
    ListView listView;
    /**
     * Made visible only when the response carries no data object.
     */
    @BindView(R.id.layout_no_data)
    RelativeLayout layout_no_data;

    /**
     * Both paging values are only ever read, so every request asks for page 1 with 10 rows.
     */
    private int page = 1;
    private int list_rows = 10;
    /**
     * Set from the response and read by the row click listener, which indexes into it by tapped
     * position.
     */
    private List<ApprenticeList.DataBean.ApprenticeListBean> list;
    private ApprenticeListAdapter apprenticeListAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apprenticelist;
    }

    @Override
    public void init() {
        // 顶部通知栏
        BaseUtil.setHeadTop(this, findViewById(R.id.head_top), R.color.main_blue);
        // Android6.0以上：浅色状态栏图标 (0x2000) 并让布局延伸到状态栏下 (0x400)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // initView runs first so the title and back button work while the request is still
        // pending.
        initView();
        initData();

    }

    private void initView() {
        topTitle.setText("师徒列表");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData(){
        HashMap map= OkGoUtil.getMap();

        // Values go out as strings, so page 1 is sent as "1" and list_rows 10 as "10".
        map.put("page",page+"");
        map.put("list_rows",list_rows+"");

        // Rows are added only inside onSuccess, so the list stays empty until the server answers.
        OkGoUtil.post(ApprenticeListActivity.this, WebSite.APPRENTICE_LIST, map,true, new OkGoInterface() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                // fromJson throws JsonSyntaxException when the body is not well-formed JSON for
                // ApprenticeList.
                ApprenticeList apprenticeList=new Gson().fromJson(body,ApprenticeList.class);

                View headView= getLayoutInflater().inflate(R.layout.head_apprentice_list,null);
                TextView tv_count=headView.findViewById(R.id.tv_count);
                TextView tv_money=headView.findViewById(R.id.tv_money);
                // The header is attached before setAdapter, which older ListView versions require,
                // and it is added even when data turns out null.
                listView.addHeaderView(headView);

                if(apprenticeList.getData()!=null){
                    // Count and reward get unit suffixes, so a total of 5 displays as 5人.
                    tv_count.setText(apprenticeList.getData().getTotal()+"人");
                    tv_money.setText(apprenticeList.getData().getReward_money()+"元");

                    list=apprenticeList.getData().getApprentice_list();

                    // The adapter receives the same list reference that the click listener reads.
                    apprenticeListAdapter=new ApprenticeListAdapter(ApprenticeListActivity.this,list);
                    listView.setAdapter(apprenticeListAdapter);

                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // 位置 0 是头部视图
                            if(position>0){
                                // ApprenticeRewardActivity reads the two extras below by these
                                // exact keys.
                                Intent intent=new Intent(ApprenticeListActivity.this,ApprenticeRewardActivity.class);
                                // The header shifts rows by one, so tapped position 3 maps to list
                                // index 2; position 0, the header itself, is skipped by the check
                                // above.
                                intent.putExtra("apprenticeId",list.get(position-1).getApprentice_id());
                                intent.putExtra("apprenticeName",list.get(position-1).getApprentice_name());
                                ApprenticeListActivity.this.startActivity(intent);
                            }
                        }
                    });

                }else{
                    // Without data no adapter or click listener is installed, leaving only the
                    // header and this empty-state view.
                    layout_no_data.setVisibility(View.VISIBLE);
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
