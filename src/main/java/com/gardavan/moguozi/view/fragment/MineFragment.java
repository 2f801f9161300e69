/*
 * Shows the current user's name and balances fetched from the server, and sends taps to the
 * account pages. onViewCreated binds the views, makes the status bar light, registers the fragment
 * on the default EventBus and then calls initView, which wires click handling and starts the first
 * fetch. Each UpdateDataEvent starts another fetch, until onDestroyView unregisters the fragment.
 * A successful fetch stores the user data in fields and in preferences, fills the balance texts
 * and shows or hides the banner. onClick reads those stored fields, so before the first successful
 * fetch the id, Alipay name, real name and balance it passes on are null or zero.
 */
package com.gardavan.moguozi.view.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.gardavan.moguozi.R;
import com.gardavan.moguozi.config.SPConfig;
import com.gardavan.moguozi.config.WebSite;
import com.gardavan.moguozi.eventBusBean.UpdateDataEvent;
import com.gardavan.moguozi.interfaces.OkGoInterface;
import com.gardavan.moguozi.model.UserInfo;
import com.gardavan.moguozi.utils.BaseUtil;
import com.gardavan.moguozi.utils.OkGoUtil;
import com.gardavan.moguozi.utils.SpUtil;
import com.gardavan.moguozi.view.activity.ApprenticeListActivity;
import com.gardavan.moguozi.view.activity.ModifyAlipayActivity;
import com.gardavan.moguozi.view.activity.RewardRecordActivity;
import com.gardavan.moguozi.view.activity.SettingActivity;
import com.gardavan.moguozi.view.activity.WebViewActivity;
import com.gardavan.moguozi.view.activity.WithdrawActivity;
import com.gardavan.moguozi.view.activity.WithdrawDetailActivity;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.rl_withdraw)
    RelativeLayout rlWithDraw;
    @BindView(R.id.rl_withdraw_detail)
    RelativeLayout rlWithDrawDetail;
    @BindView(R.id.rl_alipay)
    RelativeLayout rlAlipay;
    @BindView(R.id.rl_reward)
    RelativeLayout rlReward;
    @BindView(R.id.rl_shitu)
    RelativeLayout rlShitu;
    @BindView(R.id.tvGold)
    TextView tvGold;
    @BindView(R.id.tvAllGlod)
    TextView tvAllGlod;
    @BindView(R.id.tvStopGlod)
    TextView tvStopGlod;

    /**
     * These values are written only by a successful getData response; a failed request leaves the
     * previous values in place.
     */
    private String userName;
    private String userid;
    private String realName;
    private double allGold;
    private double gold;
    private double stopGold;
    private String alipayUserName;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        BaseUtil.setHeadTop(getActivity(), view.findViewById(R.id.head_top), R.color.white);
        // The light status bar flag exists from API 23. Together with the fullscreen layout flag,
        // content draws under a status bar that shows dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getActivity().getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // onViewCreated can run again when the view is recreated, and registering the same
        // subscriber twice on EventBus throws, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here, paired with registering in onViewCreated, keeps events from reaching
        // the fragment while its bound views are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void initView() {
        rlSetting.setOnClickListener(this);
        ivBanner.setOnClickListener(this);
        rlWithDraw.setOnClickListener(this);
        rlWithDrawDetail.setOnClickListener(this);
        rlAlipay.setOnClickListener(this);
        rlShitu.setOnClickListener(this);
        rlReward.setOnClickListener(this);
        // The fetch starts only after the listeners are set, so the views already respond to taps
        // while the request is in flight.
        getData();
    }

    @Subscribe
    public void onMessageEvent(UpdateDataEvent event){
        getData();
    }

    private void getData() {
        // The request sends the base parameter map from OkGoUtil without adding anything to it.
        HashMap<String, String> map = OkGoUtil.getMap();
        OkGoUtil.post(getActivity(), WebSite.GET_USER_INFO, map, true, new OkGoInterface() {
            @Override
            public void onSuccess(String body, Call call, Response response) {
                UserInfo userInfo = new Gson().fromJson(body, UserInfo.class);
                userName = userInfo.getData().getUsername();
                // The numeric id becomes a string by concatenation, for example 42 becomes "42".
                // That string is later inserted into the invitation and share URLs.
                userid = userInfo.getData().getId() + "";
                realName = userInfo.getData().getRealname();
                allGold = userInfo.getData().getAllgold();
                gold = userInfo.getData().getGold();
                stopGold = userInfo.getData().getStopgold();
                alipayUserName = userInfo.getData().getAlipay();
                // The raw getters are stored under the SPConfig keys; USER_ID gets the id value
                // itself, not the string form kept in userid.
                SpUtil.put(getActivity(), SPConfig.KEY_USERNAME, userInfo.getData().getUsername());
                SpUtil.put(getActivity(), SPConfig.KEY_REALNAME, userInfo.getData().getRealname());
                SpUtil.put(getActivity(), SPConfig.KEY_ALIPAY, userInfo.getData().getAlipay());
                SpUtil.put(getActivity(), SPConfig.USER_ID, userInfo.getData().getId());
                tv_user_name.setText(userName);
                // A double concatenates with its decimal part, so 12.5 shows as "12.5元" and 10 as
                // "10.0元".
                tvGold.setText(gold + "元");
                tvAllGlod.setText(allGold + "元");
                tvStopGlod.setText(stopGold + "元");
                // The invitation banner is shown only for promoter accounts
                if (userInfo.getData().getIs_popularize() == 1) {
                    ivBanner.setVisibility(View.VISIBLE);
                } else {
                    ivBanner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }

            @Override
            public void onException(String message) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.iv_banner:
                Intent webIntent = new Intent(getActivity(), WebViewActivity.class);
                // The first two format placeholders receive the user id and the saved token; the
                // token is an empty string if none is saved.
                webIntent.putExtra("weburl", String.format(WebSite.INVITATION, userid, SpUtil.get(getActivity(), SPConfig.KEY_TOKEN, "")));
                webIntent.putExtra("shareurl", String.format(WebSite.SHARE_URL, userid, ""));
                webIntent.putExtra("invite", 1);
                webIntent.putExtra("maintitle", "");
                startActivity(webIntent);
                break;
            case R.id.rl_withdraw:
                // A null or empty Alipay account sends the user to the binding page with isBind
                // set to 1. Otherwise the withdraw page receives the account, real name and
                // current gold balance as a double.
                if (TextUtils.isEmpty(alipayUserName)) {
                    startActivity(new Intent(getActivity(), ModifyAlipayActivity.class).putExtra("isBind", 1));
                } else {
                    Intent intent = new Intent(getActivity(), WithdrawActivity.class);
                    intent.putExtra("alipayUsername",alipayUserName);
                    intent.putExtra("realname",realName);
                    intent.putExtra("gold",gold);
                    startActivity(intent);
                }

                break;
            case R.id.rl_withdraw_detail:
                startActivity(new Intent(getActivity(), WithdrawDetailActivity.class));
                break;
            case R.id.rl_alipay:
                startActivity(new Intent(getActivity(), ModifyAlipayActivity.class));
                break;
            case R.id.rl_reward:
                startActivity(new Intent(getActivity(), RewardRecordActivity.class));
                break;
            case R.id.rl_shitu:
                startActivity(new Intent(getActivity(), ApprenticeListActivity.class));
                break;
        }
    }


}
