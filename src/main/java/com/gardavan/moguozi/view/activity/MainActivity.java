/*
 * Runs the app's main screen: a five-tab bottom bar over one content frame, where each tab's
 * fragment is created on first selection and afterwards only hidden or shown. init() starts a
 * category request whose reply names the three middle tabs and sets their icons and child flags.
 * It then wires the tab listeners, opens the home tab and asks the server whether a newer build
 * exists. setTabSelection() is the single path for switching tabs: it grays every tab, hides all
 * created fragments, then highlights the chosen tab and adds or shows its fragment in one
 * transaction. A middle tab shows a course fragment when its category has children and an article
 * fragment otherwise, while logout and newcomer events, a login check on the last tab and a
 * double-press back exit complete the flow.
 */
package com.gardavan.moguozi.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kongzue.dialog.v3.WaitDialog;
import com.gardavan.moguozi.R;
import com.gardavan.moguozi.commom.BaseActivity;
import com.gardavan.moguozi.config.SPConfig;
import com.gardavan.moguozi.config.WebSite;
import com.gardavan.moguozi.eventBusBean.LogoutEvent;
import com.gardavan.moguozi.eventBusBean.NewcomerEvent;
import com.gardavan.moguozi.interfaces.OkGoInterface;
import com.gardavan.moguozi.model.CategoryInfo;
import com.gardavan.moguozi.model.UpDate;
import com.gardavan.moguozi.utils.AppUtils;
import com.gardavan.moguozi.utils.BaseUtil;
import com.gardavan.moguozi.utils.OkGoUtil;
import com.gardavan.moguozi.utils.SpUtil;
import com.gardavan.moguozi.view.fragment.ActFragment;
import com.gardavan.moguozi.view.fragment.CourseFragment;
import com.gardavan.moguozi.view.fragment.MainFragment1;
import com.gardavan.moguozi.view.fragment.MineFragment;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * The five containers al_first to al_five map to tab indices 0 to 4 in onClick().
     */
    @BindView(R.id.fl_content)
    AutoFrameLayout flContent;
    @BindView(R.id.al_first)
    AutoLinearLayout alFirst;
    @BindView(R.id.al_second)
    AutoLinearLayout alSecond;
    @BindView(R.id.al_third)
    AutoLinearLayout alThird;
    @BindView(R.id.al_four)
    AutoLinearLayout alFour;
    @BindView(R.id.al_five)
    AutoLinearLayout alFive;

    @BindView(R.id.iv_first)
    ImageView ivFirst;
    @BindView(R.id.tv_first)
    TextView tvFirst;
    @BindView(R.id.iv_second)
    ImageView ivSecond;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.iv_third)
    ImageView ivThird;
    @BindView(R.id.tv_third)
    TextView tvThird;
    @BindView(R.id.iv_four)
    ImageView ivFour;
    @BindView(R.id.tv_four)
    TextView tvFour;
    @BindView(R.id.iv_five)
    ImageView ivFive;
    @BindView(R.id.tv_five)
    TextView tvFive;

    /**
     * Taken in init() before the first setTabSelection() call, which needs it to begin
     * transactions.
     */
    private FragmentManager fragmentManager;

    /**
     * Tab fragments are created lazily on first selection and then only hidden and shown. Tab 1
     * has actFragment/courseFragment, tab 2 actFragment2/courseFragment2 and tab 3
     * actFragment1/courseFragment1.
     */
    private ActFragment actFragment;
    private CourseFragment courseFragment;
    private ActFragment actFragment2;
    private CourseFragment courseFragment2;
    private ActFragment actFragment1;
    private CourseFragment courseFragment1;
    private MineFragment mineFragment;//我的
    private MainFragment1 mainFragment1;//首页

    //多级分类
    private int isChildSecond;
    /**
     * Filled by initData() from category list items 0, 1 and 2 for tabs 1, 2 and 3. An is-child
     * value of 1 selects a CourseFragment; any other value, including the default 0 before the
     * reply arrives, selects an ActFragment. The img fields hold the gray-state icon URL and the
     * imgopen fields hold the highlighted one.
     */
    private String secondTitle;
    private int isChildThree;
    private String threeTitle;
    private int isChildFour;
    private String fourTitle;
    private String secondimg;
    private String secondimgopen;
    private String fourimg;
    private String threeimg;
    private String threeimgopen;
    private String fourimgopen;

    /**
     * Ids of category items 1 and 2, handed to the article fragments of tabs 2 and 3; no id is
     * kept for item 0. tab2id stays 0 unless the reply lists at least two items, and tab3id stays
     * 0 unless it lists three.
     */
    private int tab2id;//文章二级分类
    private int tab3id;//文章三级分类

    @Override
    public void init() {
        // Guarded because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The request is asynchronous, so the tab switch below runs while the middle tabs still
        // show their layout text and the category fields are still null or 0.
        initData();
        fragmentManager = getSupportFragmentManager();
        alFirst.setOnClickListener(this);
        alSecond.setOnClickListener(this);
        alThird.setOnClickListener(this);
        alFour.setOnClickListener(this);
        alFive.setOnClickListener(this);

        // Opens the home tab first. This needs fragmentManager, which is set above.
        setTabSelection(0);
        //更新
        getUpdate();
    }

    /**
     * Sends the installed version code with type 2 and the source id. Any reply whose data is
     * non-null opens the update dialog, so the server alone decides whether an update exists.
     * Errors and exceptions are ignored.
     */
    private void getUpdate() {
        int versionCode = BaseUtil.packageCode(MainActivity.this);
        Log.e("MainActivity", versionCode + "");
        HashMap<String, String> map = OkGoUtil.getMap();
        map.put("version", versionCode + "");
        map.put("type", "2");
        map.put("source_id", WebSite.SOURCE_ID);
        OkGoUtil.post(MainActivity.this, WebSite.UPDATE, map, false, new OkGoInterface() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                UpDate upDate = new Gson().fromJson(s, UpDate.class);
                if (upDate.getData() != null)
                    showUpDateAlertDialog(upDate.getData().getContent(), upDate.getData().getDownloadurl());
            }

            @Override
            public void onError(Call call, Response response, Exception e) {

            }

            @Override
            public void onException(String s) {

            }
        });
    }

    /**
     * show() runs first so the dialog's window exists; setContentView then replaces the default
     * alert layout with dialog_updata.
     */
    private void showUpDateAlertDialog(String content, String downloadurl) {
        AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_updata);
        TextView tv_update_content = window.findViewById(R.id.tv_update_content);
        tv_update_content.setText(content);
        // Not cancelable, so back presses and outside taps don't close it. The update button only
        // opens the download URL in a browser and does not dismiss the dialog.
        alertDialog.setCancelable(false);
        TextView tv_update = window.findViewById(R.id.tv_update);
        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openBrowser(MainActivity.this, downloadurl);
            }
        });

    }

    /**
     * Every tab switch goes through here, and the order matters. clearSelection() grays all five
     * tabs and hideFragments() hides every fragment created so far; only then is the chosen tab
     * highlighted and its fragment added the first time or shown again, so at most one tab
     * fragment stays visible. Example: visiting tab 2 twice adds its fragment once and only shows
     * it on the second visit. commitAllowingStateLoss() lets a switch go through even after the
     * state has been saved, but that change is lost if the activity is restored.
     */
    private void setTabSelection(int index) {
        clearSelection();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                ivFirst.setImageResource(R.mipmap.icon_home_selected);
                tvFirst.setTextColor(getResources().getColor(R.color.main_blue));
                if (mainFragment1 == null) {
                    mainFragment1 = new MainFragment1();
                    transaction.add(R.id.fl_content, mainFragment1);
                } else {
                    transaction.show(mainFragment1);
                }
                break;
            case 1:
                //判断有没有里面的级别
                Glide.with(this).load(secondimgopen).into(ivSecond);
                tvSecond.setTextColor(getResources().getColor(R.color.main_blue));
                // isChildSecond is 0 until initData() fills it, so a tap before the reply opens an
                // ActFragment. A later visit after a reply with 1 creates the CourseFragment
                // instead, and hideFragments() keeps the earlier fragment hidden.
                if (isChildSecond == 1) {
                    if (courseFragment == null) {
                        courseFragment = new CourseFragment();
                        courseFragment.setTitle(secondTitle);
                        transaction.add(R.id.fl_content, courseFragment);
                    } else {
                        courseFragment.setTitle(secondTitle);
                        transaction.show(courseFragment);
                    }
                } else {
                    if (actFragment == null) {
                        actFragment = new ActFragment();
                        actFragment.setTitle(secondTitle);
                        transaction.add(R.id.fl_content, actFragment);
                    } else {
                        actFragment.setTitle(secondTitle);
                        transaction.show(actFragment);
                    }
                }
                break;
            case 2:
                Glide.with(this).load(threeimgopen).into(ivThird);
                tvThird.setTextColor(getResources().getColor(R.color.main_blue));

                // Unlike tab 1, the article fragment here also receives the category id tab2id,
                // and it gets it again on each visit.
                if (isChildThree == 1) {
                    if (courseFragment2 == null) {
                        courseFragment2 = new CourseFragment();
                        courseFragment2.setTitle(threeTitle);
                        transaction.add(R.id.fl_content, courseFragment2);
                    } else {
                        courseFragment2.setTitle(threeTitle);
                        transaction.show(courseFragment2);
                    }
                } else {
                    //如果没有里面的级别说明这个也是文章那么把这个的id传过去
                    if (actFragment2 == null) {
                        actFragment2 = new ActFragment();
                        actFragment2.setTitle(threeTitle);
                        actFragment2.setCategroyid(tab2id);
                        transaction.add(R.id.fl_content, actFragment2);
                    } else {
                        actFragment2.setCategroyid(tab2id);
                        actFragment2.setTitle(threeTitle);
                        transaction.show(actFragment2);
                    }
                }
                break;
            case 3:
                tvFour.setTextColor(getResources().getColor(R.color.main_blue));
                Glide.with(this).load(fourimgopen).into(ivFour);
                // The article branch uses tab3id, which is only set when the reply lists three
                // categories; otherwise that fragment receives 0.
                if (isChildFour == 1) {
                    if (courseFragment1 == null) {
                        courseFragment1 = new CourseFragment();
                        courseFragment1.setTitle(fourTitle);
                        transaction.add(R.id.fl_content, courseFragment1);
                    } else {
                        courseFragment1.setTitle(fourTitle);
                        transaction.show(courseFragment1);
                    }
                } else {
                    //如果没有里面的级别说明这个也是文章那么把这个的id传过去
                    if (actFragment1 == null) {
                        actFragment1 = new ActFragment();
                        actFragment1.setCategroyid(tab3id);
                        actFragment1.setTitle(fourTitle);
                        transaction.add(R.id.fl_content, actFragment1);
                    } else {
                        actFragment1.setTitle(fourTitle);
                        actFragment1.setCategroyid(tab3id);
                        transaction.show(actFragment1);
                    }
                }
                break;
            case 4:
                // Reached only from onClick() when a token is saved. Like the home tab, this tab
                // uses local icons.
                ivFive.setImageResource(R.mipmap.icon_mine_selected);
                tvFive.setTextColor(getResources().getColor(R.color.main_blue));
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.fl_content, mineFragment);
                } else {
                    transaction.show(mineFragment);
                }
                break;
        }
        //将一个事务添加到Activity的Fragment中
        transaction.commitAllowingStateLoss();
    }

    /**
     * Back-press flag: true means the next back press only warns. It is set false for 3 seconds
     * after a warning.
     */
    private boolean isFirst = true;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init(), so events stop reaching a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * No threadMode is given, so both handlers run on the thread that posts the event and touch
     * views there. A logout returns to the home tab; a newcomer event opens index 3, the third
     * category tab.
     */
    @Subscribe
    public void onEventMainThread(LogoutEvent logoutEvent) {
        setTabSelection(0);
    }

    @Subscribe
    public void onEventUiThread(NewcomerEvent newcomerEvent) {
        setTabSelection(3);
    }

    /**
     * Tabs 0 and 4 use local unselected icons. Tabs 1 to 3 load the server's gray-state URLs,
     * which are null before the category reply arrives.
     */
    private void clearSelection() {
        ivFirst.setImageResource(R.mipmap.icon_home_unselected);
        tvFirst.setTextColor(Color.parseColor("#82858b"));

        Glide.with(this).load(secondimg).into(ivSecond);
        tvSecond.setTextColor(Color.parseColor("#82858b"));

        Glide.with(this).load(threeimg).into(ivThird);
        tvThird.setTextColor(Color.parseColor("#82858b"));

        Glide.with(this).load(fourimg).into(ivFour);
        tvFour.setTextColor(Color.parseColor("#82858b"));

        ivFive.setImageResource(R.mipmap.icon_mine_unselected);
        tvFive.setTextColor(Color.parseColor("#82858b"));

    }

    /**
     * Hides every fragment created so far. Null slots are skipped because those fragments were
     * never added.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (mainFragment1 != null) {
            transaction.hide(mainFragment1);
        }
        if (actFragment != null) {
            transaction.hide(actFragment);
        }
        if (courseFragment != null) {
            transaction.hide(courseFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
        if (actFragment1 != null) {
            transaction.hide(actFragment1);
        }
        if (courseFragment1 != null) {
            transaction.hide(courseFragment1);
        }
        if (actFragment2 != null) {
            transaction.hide(actFragment2);
        }
        if (courseFragment2 != null) {
            transaction.hide(courseFragment2);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.al_first:
                setTabSelection(0);
                break;
            case R.id.al_second:
                setTabSelection(1);
                break;
            case R.id.al_third:
                setTabSelection(2);
                break;
            case R.id.al_four:
                setTabSelection(3);
                break;
            case R.id.al_five:
                // The mine tab opens only when the saved token is non-empty. Otherwise
                // LoginActivity starts and the current tab stays selected.
                if (!SpUtil.get(this, SPConfig.KEY_TOKEN, "").equals("")) {
                    setTabSelection(4);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    @Override

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                // The first press shows a toast and starts a thread that sleeps 3000 ms and then
                // resets isFirst. A second press before that finishes the activity. Example:
                // presses at 0 s and 2 s exit; presses at 0 s and 4 s show the toast twice.
                if (isFirst) {

                    showToast(this, "再次点击退出" + getResources().getString(R.string.app_name) + "！");
                    isFirst = false;
                    new Thread(new Runnable() {//此处开启定时,3秒后修改双击标记isFirst
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(3000);
                                isFirst = true;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else {
                    finish();
                }
                break;
        }
        // Returns false for every key, including back, so the event is reported as not handled
        // here.
        return false;
    }

    /**
     * Asks for top-level categories (pid 0) and maps list items 0, 1 and 2 onto tabs 1, 2 and 3.
     */
    private void initData() {
        HashMap<String, String> map = OkGoUtil.getMap();
        map.put("pid", 0 + "");
        map.put("source_id", WebSite.SOURCE_ID);
        OkGoUtil.post(MainActivity.this, WebSite.ARTICLE_CATEGORY, map, false, new OkGoInterface() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("MainActivity", s);
                CategoryInfo categoryInfo = new Gson().fromJson(s, CategoryInfo.class);
                // Branches on list size. Zero items hide the three middle tabs. One, two or three
                // items make that many tabs visible and fill each tab's title, icons and child
                // flag, plus the ids for items 1 and 2. A list longer than three matches no
                // branch, so nothing is filled. Example: two items show tabs 1 and 2, set tab2id
                // from item 1 and leave tab3id at 0.
                if (categoryInfo.getData().size() == 0) {
                    alSecond.setVisibility(View.GONE);
                    alThird.setVisibility(View.GONE);
                    alFour.setVisibility(View.GONE);
                } else if (categoryInfo.getData().size() == 1) {
                    alSecond.setVisibility(View.VISIBLE);
                    tvSecond.setText(categoryInfo.getData().get(0).getName());
                    secondimg = categoryInfo.getData().get(0).getIcon();
                    secondimgopen = categoryInfo.getData().get(0).getIcon_open();
                    isChildSecond = categoryInfo.getData().get(0).getIs_child();
                    Glide.with(MainActivity.this).load(secondimg).into(ivSecond);
                    secondTitle = categoryInfo.getData().get(0).getName();
                } else if (categoryInfo.getData().size() == 2) {
                    alSecond.setVisibility(View.VISIBLE);
                    alThird.setVisibility(View.VISIBLE);
                    tvSecond.setText(categoryInfo.getData().get(0).getName());
                    secondimg = categoryInfo.getData().get(0).getIcon();
                    secondimgopen = categoryInfo.getData().get(0).getIcon_open();
                    isChildSecond = categoryInfo.getData().get(0).getIs_child();
                    secondTitle = categoryInfo.getData().get(0).getName();
                    Glide.with(MainActivity.this).load(secondimg).into(ivSecond);

                    tvThird.setText(categoryInfo.getData().get(1).getName());
                    threeimg = categoryInfo.getData().get(1).getIcon();
                    threeimgopen = categoryInfo.getData().get(1).getIcon_open();
                    isChildThree = categoryInfo.getData().get(1).getIs_child();
                    threeTitle = categoryInfo.getData().get(1).getName();
                    tab2id = categoryInfo.getData().get(1).getId();
                    Glide.with(MainActivity.this).load(threeimg).into(ivThird);
                } else if (categoryInfo.getData().size() == 3) {
                    alSecond.setVisibility(View.VISIBLE);
                    alThird.setVisibility(View.VISIBLE);
                    alFour.setVisibility(View.VISIBLE);
                    tvSecond.setText(categoryInfo.getData().get(0).getName());
                    secondimg = categoryInfo.getData().get(0).getIcon();
                    secondimgopen = categoryInfo.getData().get(0).getIcon_open();
                    isChildSecond = categoryInfo.getData().get(0).getIs_child();
                    Glide.with(MainActivity.this).load(secondimg).into(ivSecond);
                    secondTitle = categoryInfo.getData().get(0).getName();

                    tvThird.setText(categoryInfo.getData().get(1).getName());
                    threeimg = categoryInfo.getData().get(1).getIcon();
                    threeimgopen = categoryInfo.getData().get(1).getIcon_open();
                    isChildThree = categoryInfo.getData().get(1).getIs_child();
                    Glide.with(MainActivity.this).load(threeimg).into(ivThird);
                    threeTitle = categoryInfo.getData().get(1).getName();
                    tab2id = categoryInfo.getData().get(1).getId();

                    tvFour.setText(categoryInfo.getData().get(2).getName());
                    fourimg = categoryInfo.getData().get(2).getIcon();
                    fourimgopen = categoryInfo.getData().get(2).getIcon_open();
                    isChildFour = categoryInfo.getData().get(2).getIs_child();
                    Glide.with(MainActivity.this).load(fourimg).into(ivFour);
                    fourTitle = categoryInfo.getData().get(2).getName();
                    tab3id = categoryInfo.getData().get(2).getId();
                }


            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Both failure paths only dismiss the wait dialog; the middle tabs keep their
                // layout state and the category fields keep their defaults.
                WaitDialog.dismiss();
            }

            @Override
            public void onException(String s) {
                WaitDialog.dismiss();
            }
        });
    }
}
