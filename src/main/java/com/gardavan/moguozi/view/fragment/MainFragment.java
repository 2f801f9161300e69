/*
 * Home screen fragment that, once its layout is inflated and bound, wires four header tabs, three
 * contact views, a back-to-top button and a five-item grid to handlers in this class. The four
 * tabs share one exclusive-selection scheme in onClick: each tab case shows exactly one marker
 * image, turns one label blue and shows one content section. Grid clicks swap the picture in
 * ivGrid by position. The contact views all call JumpToQQ. showAdvisory builds a message dialog
 * that checks three fields before posting them, together with the saved token when one exists.
 */
package com.gardavan.moguozi.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.gardavan.moguozi.R;
import com.gardavan.moguozi.adapter.HomeGridViewAdapter;
import com.gardavan.moguozi.config.SPConfig;
import com.gardavan.moguozi.config.WebSite;
import com.gardavan.moguozi.interfaces.OkGoInterface;
import com.gardavan.moguozi.utils.BaseUtil;
import com.gardavan.moguozi.utils.OkGoUtil;
import com.gardavan.moguozi.utils.QQUtil;
import com.gardavan.moguozi.utils.SpUtil;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Acts as the single click listener for all eight clickable views registered in initView, and
 * onClick tells them apart by view id.
 */
public class MainFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.al_home_build)
    AutoLinearLayout alHomeBuild;
    @BindView(R.id.al_home_manage)
    AutoLinearLayout alHomeManage;
    @BindView(R.id.al_home_promote)
    AutoLinearLayout alPromote;
    @BindView(R.id.al_home_support)
    AutoLinearLayout alSupport;
    /**
     * Picture area whose image the grid item listener replaces; it is not itself a click target.
     */
    @BindView(R.id.iv_grid)
    ImageView ivGrid;
    /**
     * The iv_home_* markers, tv_home_* labels and al_home_layoutN sections form parallel sets
     * ordered build, manage, promote, support, and onClick keeps the three sets in step.
     */
    @BindView(R.id.iv_home_build)
    ImageView ivHomeBuild;
    @BindView(R.id.iv_home_manage)
    ImageView ivHomeManage;
    @BindView(R.id.iv_home_promote)
    ImageView ivPromote;
    @BindView(R.id.iv_home_support)
    ImageView ivSupport;
    @BindView(R.id.tv_home_build)
    TextView tvHomeBuild;
    @BindView(R.id.tv_home_manage)
    TextView tvHomeManage;
    @BindView(R.id.tv_home_promote)
    TextView tvPromote;
    @BindView(R.id.tv_home_support)
    TextView tvSupport;
    @BindView(R.id.tv_advisory)
    TextView tvAdvisory;
    @BindView(R.id.tv_zixun)
    TextView tvZixun;
    @BindView(R.id.iv_service)
    ImageView ivService;
    @BindView(R.id.gv)
    GridView gridView;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    /**
     * Content sections one to four, matching the build, manage, promote and support tabs in that
     * order.
     */
    @BindView(R.id.al_home_layout1)
    AutoLinearLayout alHomeLayout1;
    @BindView(R.id.al_home_layout2)
    AutoLinearLayout alHomeLayout2;
    @BindView(R.id.al_home_layout3)
    AutoLinearLayout alHomeLayout3;
    @BindView(R.id.al_home_layout4)
    AutoLinearLayout alHomeLayout4;
    /**
     * Scrolled back to its top by the iv_top button.
     */
    @BindView(R.id.scrollview)
    ScrollView scrollView;
    /**
     * Grid labels; their order fixes the position numbers that the item listener switches on.
     */
    private List<String> mGridData;
    private HomeGridViewAdapter hgvAdapter;
    /**
     * Trimmed dialog inputs, overwritten on every confirm tap in showAdvisory before they are
     * checked.
     */
    private String name;
    private String phone;
    private String content;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the home layout without attaching it; the fragment machinery adds the returned
        // view to the container itself.
        return inflater.inflate(R.layout.fragment_main, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen before initView, because initView dereferences the bound views
        // straight away.
        ButterKnife.bind(this, view);
        //手机顶部
        BaseUtil.setHeadTop(getActivity(), view.findViewById(R.id.head_top), R.color.black);
        initView(view);
    }

    private void initView(View view) {
        // Registers this fragment on all eight click targets; a target whose id has no case in
        // onClick would be silently ignored.
        alHomeBuild.setOnClickListener(this);
        alHomeManage.setOnClickListener(this);
        alPromote.setOnClickListener(this);
        alSupport.setOnClickListener(this);
        tvAdvisory.setOnClickListener(this);
        tvZixun.setOnClickListener(this);
        ivService.setOnClickListener(this);
        ivTop.setOnClickListener(this);
        // The list is rebuilt on every initView call, so a recreated view always starts from the
        // same five labels.
        mGridData = new ArrayList<>();
        mGridData.add("网站搭建");
        mGridData.add("推广指导");
        mGridData.add("导入任务");
        mGridData.add("网站盈利");
        mGridData.add("技术支持");
        hgvAdapter = new HomeGridViewAdapter(mGridData, getActivity());
        gridView.setAdapter(hgvAdapter);
        // Maps grid positions 0 to 4 to the five home_page images. For example, tapping the third
        // label (position 2) shows home_page_third. The list holds five items, so every position
        // has a case.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        ivGrid.setImageResource(R.mipmap.home_page_one);
                        break;
                    case 1:
                        ivGrid.setImageResource(R.mipmap.home_page_two);
                        break;
                    case 2:
                        ivGrid.setImageResource(R.mipmap.home_page_third);
                        break;
                    case 3:
                        ivGrid.setImageResource(R.mipmap.home_page_four);
                        break;
                    case 4:
                        ivGrid.setImageResource(R.mipmap.home_page_fifth);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The four tab cases each set every marker, label colour and section explicitly rather
        // than toggling only the previously active one, so the result does not depend on which tab
        // was selected before.
        switch (v.getId()) {
            case R.id.al_home_build:
                ivHomeBuild.setVisibility(View.VISIBLE);
                ivHomeManage.setVisibility(View.GONE);
                ivPromote.setVisibility(View.GONE);
                ivSupport.setVisibility(View.GONE);
                // The selected tab's label becomes main_blue, and the other three return to
                // black_text_color.
                tvHomeBuild.setTextColor(getResources().getColor(R.color.main_blue));
                tvHomeManage.setTextColor(getResources().getColor(R.color.black_text_color));
                tvPromote.setTextColor(getResources().getColor(R.color.black_text_color));
                tvSupport.setTextColor(getResources().getColor(R.color.black_text_color));
                // Section 1 pairs with the build tab; the other sections are hidden with GONE so
                // they take no space in the scroll content.
                alHomeLayout1.setVisibility(View.VISIBLE);
                alHomeLayout2.setVisibility(View.GONE);
                alHomeLayout3.setVisibility(View.GONE);
                alHomeLayout4.setVisibility(View.GONE);
                break;
            case R.id.al_home_manage:
                ivHomeBuild.setVisibility(View.GONE);
                ivHomeManage.setVisibility(View.VISIBLE);
                ivPromote.setVisibility(View.GONE);
                ivSupport.setVisibility(View.GONE);
                tvHomeBuild.setTextColor(getResources().getColor(R.color.black_text_color));
                tvHomeManage.setTextColor(getResources().getColor(R.color.main_blue));
                tvPromote.setTextColor(getResources().getColor(R.color.black_text_color));
                tvSupport.setTextColor(getResources().getColor(R.color.black_text_color));
                alHomeLayout1.setVisibility(View.GONE);
                alHomeLayout2.setVisibility(View.VISIBLE);
                alHomeLayout3.setVisibility(View.GONE);
                alHomeLayout4.setVisibility(View.GONE);
                break;
            case R.id.al_home_promote:
                ivHomeBuild.setVisibility(View.GONE);
                ivHomeManage.setVisibility(View.GONE);
                ivPromote.setVisibility(View.VISIBLE);
                ivSupport.setVisibility(View.GONE);
                tvHomeBuild.setTextColor(getResources().getColor(R.color.black_text_color));
                tvHomeManage.setTextColor(getResources().getColor(R.color.black_text_color));
                tvPromote.setTextColor(getResources().getColor(R.color.main_blue));
                tvSupport.setTextColor(getResources().getColor(R.color.black_text_color));
                alHomeLayout1.setVisibility(View.GONE);
                alHomeLayout2.setVisibility(View.GONE);
                alHomeLayout3.setVisibility(View.VISIBLE);
                alHomeLayout4.setVisibility(View.GONE);
                break;
            case R.id.al_home_support:
                ivHomeBuild.setVisibility(View.GONE);
                ivHomeManage.setVisibility(View.GONE);
                ivPromote.setVisibility(View.GONE);
                ivSupport.setVisibility(View.VISIBLE);
                tvHomeBuild.setTextColor(getResources().getColor(R.color.black_text_color));
                tvHomeManage.setTextColor(getResources().getColor(R.color.black_text_color));
                tvPromote.setTextColor(getResources().getColor(R.color.black_text_color));
                tvSupport.setTextColor(getResources().getColor(R.color.main_blue));
                alHomeLayout1.setVisibility(View.GONE);
                alHomeLayout2.setVisibility(View.GONE);
                alHomeLayout3.setVisibility(View.GONE);
                alHomeLayout4.setVisibility(View.VISIBLE);
                break;
            // All three contact views lead to the same JumpToQQ action.
            case R.id.tv_advisory:
                JumpToQQ();
                break;
            case R.id.tv_zixun:
                JumpToQQ();
                break;
            case R.id.iv_service:
                JumpToQQ();
                break;
            case R.id.iv_top:
                // Animates back to the top-left of the scroll content rather than jumping.
                scrollView.smoothScrollTo(0, 0);
                break;
        }
    }

    /**
     * 跳转QQ
     */
    private void JumpToQQ() {
        // Opens the chat only if either of the two checked package names is installed, so having
        // just one of them is enough. Otherwise a short toast tells the user the app is not
        // installed.
        if (QQUtil.installedApp(getActivity(), "com.tencent.mobileqq")
                || QQUtil.installedApp(getActivity(), "com.tencent.tim")) {
            QQUtil.openPersonalQQ(getActivity(), "100000001");
        } else {
            Toast.makeText(getActivity(), "本机未安装QQ，请先下载", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 咨询提交对话框
     */
    private void showAdvisory() {
        // Shows the dialog_advisory layout through CustomDialog; the cast requires the host
        // activity to be an AppCompatActivity. The views are looked up inside onBind because they
        // exist only in the dialog's own inflated view v.
        CustomDialog.show((AppCompatActivity) getActivity(), R.layout.dialog_advisory, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                ImageView ivClose = v.findViewById(R.id.iv_close);
                EditText etPhone = v.findViewById(R.id.et_phone);
                EditText etName = v.findViewById(R.id.et_name);
                EditText etContent = v.findViewById(R.id.et_content);
                TextView tvConfirm = v.findViewById(R.id.tv_confirm);
                // The close icon dismisses only the form dialog, and nothing is sent.
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.doDismiss();
                    }
                });

                tvConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The wait dialog appears before the checks run, so each failing check
                        // must dismiss it before returning; otherwise it would stay on screen over
                        // the form.
                        WaitDialog.show((AppCompatActivity) getActivity(), "留言中...");
                        phone = etPhone.getText().toString().trim();
                        name = etName.getText().toString().trim();
                        content = etContent.getText().toString().trim();
                        // Checks run in the order name, phone, content, and only the first empty
                        // field is reported. Input made only of spaces counts as empty because of
                        // the trim above.
                        if (TextUtils.isEmpty(name)) {
                            WaitDialog.dismiss();
                            Toast.makeText(getActivity(), "请输入真实姓名", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (TextUtils.isEmpty(phone)) {
                            WaitDialog.dismiss();
                            Toast.makeText(getActivity(), "请输入电话号码", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (TextUtils.isEmpty(content)) {
                            WaitDialog.dismiss();
                            Toast.makeText(getActivity(), "请输入咨询内容", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // OkGoUtil.getMap supplies the base parameter map. The stored token is
                        // read as a string by prefixing "" and is added only when non-empty, so
                        // with no saved token the request is sent without a token field.
                        HashMap params = OkGoUtil.getMap();
                        if (!TextUtils.isEmpty("" + SpUtil.get(getActivity(), SPConfig.KEY_TOKEN, ""))) {
                            params.put("token", "" + SpUtil.get(getActivity(), SPConfig.KEY_TOKEN, ""));
                        }
                        // Server field names: realname, mobile and content carry the three checked
                        // inputs.
                        params.put("realname", name);
                        params.put("mobile", phone);
                        params.put("content", content);
                        // On success both the wait dialog and the form dialog close. On an
                        // exception or error only the wait dialog closes, leaving the form open
                        // with its input for another try.
                        OkGoUtil.post(getActivity(), WebSite.MESSAGE_BOARD, params, false, new OkGoInterface() {
                            @Override
                            public void onSuccess(String data, Call call, Response response) {
                                WaitDialog.dismiss();
                                Toast.makeText(getActivity(), "留言成功", Toast.LENGTH_SHORT).show();
                                dialog.doDismiss();
                            }

                            @Override
                            public void onException(String errMsg) {
                                WaitDialog.dismiss();
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                WaitDialog.dismiss();
                            }
                        });
                    }
                });
            }
        });
    }
}
