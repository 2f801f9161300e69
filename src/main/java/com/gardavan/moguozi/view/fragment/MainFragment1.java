/*
 * Article home screen. On view creation it requests the tab list, then builds one
 * MainContentFragment per returned tab and shows them in a ViewPager linked to a TabLayout.
 * getData creates the titles and fragments lists, which the network callback fills later. The
 * selected tab shows a bold blue custom TextView, and its fragment receives that tab's id. The
 * more button opens a popup grid of the same titles, which selects a tab and dims the window while
 * it is open.
 */
package com.gardavan.moguozi.view.fragment;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.gardavan.moguozi.R;
import com.gardavan.moguozi.adapter.TabAdapter;
import com.gardavan.moguozi.adapter.TitleFragmentPageAdapter;
import com.gardavan.moguozi.config.WebSite;
import com.gardavan.moguozi.interfaces.OkGoInterface;
import com.gardavan.moguozi.model.HomeArticleTab;
import com.gardavan.moguozi.utils.AppUtils;
import com.gardavan.moguozi.utils.BaseUtil;
import com.gardavan.moguozi.utils.OkGoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class MainFragment1 extends Fragment {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.vp_main)
    ViewPager vpMain;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.iv_qq)
    ImageView ivQQ;
    /**
     * fragments and titles are parallel lists filled together in the onSuccess loop, so index i of
     * each, and of homeArticleTab's data, refers to the same tab.
     */
    private List<Fragment> fragments;
    private List<String> titles;
    private TitleFragmentPageAdapter adapter;
    /**
     * Parsed response kept so that tab selection can look up the id for the chosen position.
     */
    private HomeArticleTab homeArticleTab;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main1, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        //手机顶部
        BaseUtil.setHeadTop(getActivity(), view.findViewById(R.id.head_top), R.color.fafa);
        //toolbar与状态栏融合
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above, asks for dark status bar icons and lets the layout extend
            // behind the status bar.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // getData runs before initView so the lists exist, but the tabs themselves appear only
        // when the request returns.
        getData();
        initView();
    }

    private void initView() {
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMorePopwindow();
            }
        });
        ivQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fixed contact chat page in the external browser through AppUtils.
                AppUtils.openBrowser(getActivity(), "http://chat.example/contact?_type=wpa&qidian=true");
            }
        });
    }

    private void getData() {
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        // Only source_id is added to the base map from OkGoUtil.getMap.
        HashMap<String, String> params = OkGoUtil.getMap();
        params.put("source_id", WebSite.SOURCE_ID);
        OkGoUtil.get(getActivity(), WebSite.ARTICLE_TAB, params, false, new OkGoInterface() {
            @Override
            public void onSuccess(String data, Call call, Response response) {
                Gson gson = new Gson();
                // Gson maps the raw response into HomeArticleTab; each element of getData()
                // supplies one tab's name and id.
                homeArticleTab = gson.fromJson(data, HomeArticleTab.class);
                for (int i = 0; i < homeArticleTab.getData().size(); i++) {
                    titles.add(homeArticleTab.getData().get(i).getName());
                    // Each tab gets its own MainContentFragment. Fragment 0 is given the first
                    // tab's id with flag 1, because the listener added below is not called for the
                    // tab already selected at setup.
                    fragments.add(new MainContentFragment());
                    ((MainContentFragment) fragments.get(0)).setTagId(homeArticleTab.getData().get(0).getId(), 1);
                }
                adapter = new TitleFragmentPageAdapter(getChildFragmentManager(), fragments, titles);
                vpMain.setAdapter(adapter);
                // Keeps every page other than the current one alive off screen. With 5 tabs the
                // limit is 4, so switching tabs does not destroy fragments.
                vpMain.setOffscreenPageLimit(fragments.size() - 1);
                // setupWithViewPager takes the tab texts from the adapter's page titles, which is
                // why tab 0's text can be copied below.
                tabLayout.setupWithViewPager(vpMain);
                //默认选中第一个title
                TextView textView = new TextView(getActivity());
                // Size works out as 18: applyDimension with COMPLEX_UNIT_PX returns the value
                // unchanged, and setTextSize then applies it as 18 sp.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 18, getResources().getDisplayMetrics()));
                textView.setTextColor(getResources().getColor(R.color.main_blue));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setText(tabLayout.getTabAt(0).getText());
                tabLayout.getTabAt(0).setCustomView(textView);
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        MainContentFragment mf = ((MainContentFragment) fragments.get(tab.getPosition()));
                        // Position 0 passes flag 1 and every other position passes 0, matching the
                        // call made for the first tab during setup.
                        if (tab.getPosition() == 0) {
                            mf.setTagId(homeArticleTab.getData().get(tab.getPosition()).getId(), 1);
                        } else {
                            mf.setTagId(homeArticleTab.getData().get(tab.getPosition()).getId(), 0);
                        }
                        // A new bold blue TextView replaces the default tab view; onTabUnselected
                        // clears it, so only the selected tab carries the custom look.
                        TextView textView = new TextView(getActivity());
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 18, getResources().getDisplayMetrics()));
                        textView.setTextColor(getResources().getColor(R.color.main_blue));
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        textView.setText(tab.getText());
                        tab.setCustomView(textView);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        tab.setCustomView(null);
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }
                });
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }

            @Override
            public void onException(String errMsg) {

            }
        });
    }

    /*
     * 点击更多title弹窗
     * */
    private void showMorePopwindow() {
        // Popup spans the full width and wraps its height around the tab grid.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_tab, null);
        final PopupWindow mPopWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background, together with the outside-touchable and focusable flags, lets
        // outside touches and the back key dismiss the popup.
        mPopWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        GridView gridView = v.findViewById(R.id.gridview);
        // 设置弹出窗体可点击
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.update();
        //设置背景半透明
        WindowManager.LayoutParams lp = getActivity().getWindow()
                .getAttributes();
        // Dims the whole activity window to 0.6 alpha while the popup is shown; the dismiss
        // listener restores it to 1f.
        lp.alpha = 0.6f;

        getActivity().getWindow().setAttributes(lp);
        // Shown at the top of the window that ivMore belongs to, with no offset.
        mPopWindow.showAtLocation(ivMore, Gravity.TOP, 0, 0);
        // The grid lists the same titles as the tabs, so a grid position equals a tab position.
        TabAdapter adapter = new TabAdapter(getActivity(), titles);
        gridView.setAdapter(adapter);
        // 添加pop窗口关闭事件
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selecting the tab fires onTabSelected, which updates the fragment's id and the
                // custom view. Then the popup closes and its dismiss listener restores the window
                // alpha.
                tabLayout.getTabAt(position).select();
                mPopWindow.dismiss();
            }
        });
    }
}
