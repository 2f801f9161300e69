/*
 * Builds a course screen with a header title, an image banner and a row of tabs over a ViewPager
 * of article lists. onViewCreated binds the views and then starts two independent POST requests:
 * getSlide fills the banner, and initData fetches top-level categories and calls getChildPageList
 * for each one flagged with children. Each child response appends to the shared titles and
 * fragments lists, rebuilds the pager adapter over them, adds a tab listener that hands the chosen
 * child's id to its ArticleFragment, and reattaches the tabs. setTabLayoutWidth then resizes the
 * tab views once they exist.
 */
package com.gardavan.moguozi.view.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.kongzue.dialog.v3.WaitDialog;
import com.gardavan.moguozi.R;
import com.gardavan.moguozi.adapter.TitleFragmentPageAdapter;
import com.gardavan.moguozi.config.WebSite;
import com.gardavan.moguozi.interfaces.OkGoInterface;
import com.gardavan.moguozi.model.CategoryInfo;
import com.gardavan.moguozi.model.PageTitle;
import com.gardavan.moguozi.model.SlideBean;
import com.gardavan.moguozi.utils.BaseUtil;
import com.gardavan.moguozi.utils.GlideImageLoader;
import com.gardavan.moguozi.utils.OkGoUtil;
import com.gardavan.moguozi.view.activity.ArticleDetailActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CourseFragment extends Fragment {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.TopTitle)
    TextView topTitle;
    @BindView(R.id.vp_content)
    ViewPager viewPager;
    @BindView(R.id.banner)
    Banner banner;

    private List<String> titles;
    private List<Fragment> fragments;
    /**
     * Header text shown in topTitle; onViewCreated reads it once, so setTitle has to be called
     * before the view is created.
     */
    private String title;

    /**
     * imageList, titleBanner and articleId are filled together in getSlide, so one banner position
     * indexes all three.
     */
    private List<String> imageList;

    private List<String> titleBanner;

    private List<Integer> articleId;

    private ArticleFragment articleFragment;

    private ArticleFragment articleFragment2;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course, null);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
        BaseUtil.setHeadTop(getActivity(), view.findViewById(R.id.head_top), R.color.main_blue);
        // The light status bar flag exists only from API 23, hence the version check; the
        // fullscreen layout flag lets the content draw under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        topTitle.setText(getTitle());


        // Both lists must exist before initData runs, because the child-category callbacks append
        // to them.
        titles = new ArrayList<>();
        fragments = new ArrayList<>();

        initData();

        getSlide();

    }

    private void initData() {

        // The dialog stays up across the category request and its child requests; the callback
        // that ends the chain dismisses it.
        WaitDialog.show((AppCompatActivity) getActivity(), "加载中...");

        HashMap<String, String> map = OkGoUtil.getMap();
        map.put("pid", "0");
        map.put("source_id", WebSite.SOURCE_ID);
        OkGoUtil.post(getActivity(), WebSite.ARTICLE_CATEGORY, map, false, new OkGoInterface() {
            @Override
            public void onException(String error) {
                WaitDialog.dismiss();
            }

            @Override
            public void onError(Call call, Response response, Exception exception) {
                WaitDialog.dismiss();
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {

                CategoryInfo categoryInfo = new Gson().fromJson(s, CategoryInfo.class);
                // If no category has is_child == 1, no child request is made, so the wait dialog
                // is closed here.
                boolean hasChild = false;
                // A child request is sent for every flagged category, and they run independently,
                // so the first to finish closes the dialog and their tabs are appended in the
                // order the responses arrive.
                for (int i = 0; i < categoryInfo.getData().size(); i++) {
                    if (categoryInfo.getData().get(i).getIs_child() == 1) {
                        getChildPageList(categoryInfo.getData().get(i).getId());
                        hasChild = true;
                    }
                }
                if (!hasChild) {
                    WaitDialog.dismiss();
                }
            }
        });
    }

    private void getChildPageList(int id) {
        HashMap<String, String> map = OkGoUtil.getMap();
        map.put("pid", "" + id);
        map.put("source_id", WebSite.SOURCE_ID);
        OkGoUtil.post(getActivity(), WebSite.ARTICLE_CATEGORY, map, true, new OkGoInterface() {
            @Override
            public void onException(String error) {
                WaitDialog.dismiss();
            }

            @Override
            public void onError(Call call, Response response, Exception exception) {
                WaitDialog.dismiss();
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                // Each child category adds one title and one fragment at the same index. The
                // adapter and the tab listener rely on these parallel positions; this response's
                // children start at position first, after those of earlier responses.
                PageTitle pageTitle = new Gson().fromJson(s, PageTitle.class);
                List<PageTitle.DataBean> pageTitleList = pageTitle.getData();
                int first = titles.size();
                for (int i = 0; i < pageTitleList.size(); i++) {
                    titles.add(pageTitleList.get(i).getName());
                    fragments.add(ArticleFragment.newInstance());
                }

                // A new adapter over the full accumulated lists is set on every response, so pages
                // from earlier responses stay and the new ones follow them.
                TitleFragmentPageAdapter adapter = new TitleFragmentPageAdapter(getChildFragmentManager(), fragments, titles);
                viewPager.setAdapter(adapter);
                // Each response adds its own listener and all of them stay registered; each acts
                // only on positions in its own range. Example: responses with 3 and then 2
                // children give first 0 and 3; selecting tab 4 gives i = 1 in the second listener,
                // which passes that response's second id, while the first listener finds 4 out of
                // range.
                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        int i = tab.getPosition() - first;
                        if (i >= 0 && i < pageTitleList.size()) {
                            ((ArticleFragment) fragments.get(tab.getPosition())).setTagId("" + pageTitleList.get(i).getId());
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
                // setTabLayoutWidth only posts its work, so it runs after setupWithViewPager below
                // has created the tab views for the new adapter.
                setTabLayoutWidth();
                tabLayout.setupWithViewPager(viewPager);

                WaitDialog.dismiss();

            }
        });

    }

    /**
     * Runs alongside initData and does not touch the wait dialog; failures are ignored and the
     * banner is not started.
     */
    private void getSlide() {
        HashMap<String, String> map = OkGoUtil.getMap();
        map.put("source_id", WebSite.SOURCE_ID);
        OkGoUtil.post(getActivity(), WebSite.GET_SLIDE, map, true, new OkGoInterface() {
            @Override
            public void onException(String error) {

            }

            @Override
            public void onError(Call call, Response response, Exception exception) {

            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                SlideBean slideBean = new Gson().fromJson(s, SlideBean.class);
                imageList = new ArrayList<>();
                titleBanner = new ArrayList<>();
                articleId = new ArrayList<>();
                for (int i = 0; i < slideBean.getData().size(); i++) {
                    // Only slides of type 0 are kept, and each is appended to all three lists at
                    // once, so a banner position maps to the same image, title and article id.
                    if (slideBean.getData().get(i).getType() == 0) {
                        imageList.add(slideBean.getData().get(i).getImg());
                        titleBanner.add(slideBean.getData().get(i).getTitle());
                        articleId.add(slideBean.getData().get(i).getArticle_id());
                    }
                }
                banner.setImageLoader(new GlideImageLoader());
                //设置图片集合
                banner.setImages(imageList);
                banner.setBannerTitles(titleBanner);
                //设置自动轮播
                banner.isAutoPlay(true);
                //设置轮播时间
                banner.setDelayTime(3000);
                banner.setBannerStyle(3);
                banner.start();
            }
        });
        // The click listener is set at once, before the response arrives; it takes the article id
        // for the clicked position from articleId, which the success handler fills.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                intent.putExtra("articleid", articleId.get(position));
                startActivity(intent);
            }
        });

    }

    /**
     * Uses reflection to reach TabLayout's private slidingTabIndicator container and each tab
     * view's private textView, then narrows every tab to its text width with fixed side margins.
     */
    public void setTabLayoutWidth() {

        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                Class<?> tablayout = tabLayout.getClass();
                Field tabStrip = null;
                try {
                    // If either private field name is not found in the TabLayout classes at
                    // runtime, the NoSuchFieldException is caught and the tabs keep their default
                    // size.
                    tabStrip = tablayout.getDeclaredField("slidingTabIndicator");
                    tabStrip.setAccessible(true);
                    LinearLayout ll_tab = null;
                    try {
                        ll_tab = (LinearLayout) tabStrip.get(tabLayout);
                        for (int i = 0; i < ll_tab.getChildCount(); i++) {
                            View child = ll_tab.getChildAt(i);
                            Field textView = child.getClass().getDeclaredField("textView");
                            textView.setAccessible(true);
                            TextView mTextView = (TextView) textView.get(child);
                            // Padding is cleared so the tab's width matches the text width set
                            // below.
                            child.setPadding(0, 0, 0, 0);


                            // getWidth is 0 while the text is not yet laid out; measure(0, 0)
                            // passes UNSPECIFIED specs and yields the text's natural width
                            // instead.
                            int width = mTextView.getWidth();
                            if (width == 0) {
                                mTextView.measure(0, 0);
                                width = mTextView.getMeasuredWidth();
                            }

                            //设置tab左右间距
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                            params.width = width;
                            // LayoutParams margins are raw pixels, so neighbouring tabs are 160 px
                            // apart whatever the screen density.
                            params.leftMargin = 80;
                            params.rightMargin = 80;
                            child.setLayoutParams(params);
                            child.invalidate();
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }


                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            }
        });


    }
}
