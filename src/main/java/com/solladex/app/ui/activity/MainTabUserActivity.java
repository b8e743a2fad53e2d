/*
 * Main five-tab screen. initData fills a pager with home, service, message, rank and profile
 * fragments, builds matching bottom tabs, and keeps the tab bar and the pager in step through two
 * listeners. After the first layout it asks for the location permission, then sends message 5007
 * through GlobalHandler whatever the answer. onHandleFrameMessage switches pages for certain
 * global messages, and showRank also picks the rank fragment's inner page. Subclasses replace the
 * first and last pages through createHomeFragment and createMeFragment.
 */
package com.solladex.app.ui.activity;

import android.os.Message;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.solladex.app.R;
import com.solladex.app.common.MyActivity;
import com.solladex.app.common.MyFragment;
import com.solladex.app.entity.TabEntity;
import com.solladex.app.ui.fragment.HomeUserFragment;
import com.solladex.app.ui.fragment.MeFragment;
import com.solladex.app.ui.fragment.MessageFragment;
import com.solladex.app.ui.fragment.RankFragment;
import com.solladex.app.ui.fragment.ServiceFragment;
import com.solladex.base.BaseFragmentAdapter;
import com.solladex.base.GlobalHandler;
import com.solladex.base.HiManager;
import com.solladex.base.cache.MMkvHelper;
import com.solladex.base.helper.ActivityStackManager;
import com.solladex.base.http.response.User;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人账号主界面：首页、服务、消息、排行、我的（单位账号的 MainTabUnitActivity 换掉首页和我的）
 */
public class MainTabUserActivity extends MyActivity {

    /** Page indexes, in the order the fragments are added in initData */
    private static final int TAB_HOME = 0;
    /**
     * Must equal the position at which mRankFragment is added, which is the fourth page.
     */
    private static final int TAB_RANK = 3;

    /**
     * The three arrays are read with one index, so they must stay the same length and in the same
     * order as the pages added in initData.
     */
    private static final int[] TAB_TITLES = {R.string.main_tab_home, R.string.main_tab_service,
            R.string.main_tab_message, R.string.main_tab_rank, R.string.main_tab_me};
    private static final int[] TAB_SELECTED_ICONS = {R.drawable.tab_home_on, R.drawable.tab_service_on,
            R.drawable.tab_message_on, R.drawable.tab_rank_on, R.drawable.tab_me_on};
    private static final int[] TAB_UNSELECTED_ICONS = {R.drawable.tab_home_off, R.drawable.tab_service_off,
            R.drawable.tab_message_off, R.drawable.tab_rank_off, R.drawable.tab_me_off};

    private ViewPager mViewPager;
    private CommonTabLayout mTabLayout;
    private BaseFragmentAdapter<MyFragment> mPagerAdapter;
    /**
     * Kept as a field because showRank calls setViewpagerItem on this exact instance.
     */
    private RankFragment mRankFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_tab;
    }

    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.vp_main_pager);
        mTabLayout = findViewById(R.id.tl_main_tab);
    }

    /**
     * Called once from initData, and its result becomes page 0. createMeFragment likewise becomes
     * page 4.
     */
    protected MyFragment createHomeFragment() {
        return HomeUserFragment.newInstance();
    }

    protected MyFragment createMeFragment() {
        return MeFragment.newInstance();
    }

    @Override
    protected void initData() {
        // Created before the pages are added, so one instance is both page TAB_RANK and the field.
        mRankFragment = RankFragment.newInstance();
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        mPagerAdapter.addFragment(createHomeFragment());
        mPagerAdapter.addFragment(ServiceFragment.newInstance());
        mPagerAdapter.addFragment(MessageFragment.newInstance());
        mPagerAdapter.addFragment(mRankFragment);
        mPagerAdapter.addFragment(createMeFragment());
        // The offscreen limit set below is the page count minus one, which is 4 for five pages, so
        // no page is ever destroyed while the pager lives.
        mViewPager.setAdapter(mPagerAdapter);
        // 所有页面常驻，排行页随时可以切换内部页面
        mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount() - 1);

        ArrayList<CustomTabEntity> tabData = new ArrayList<>();
        for (int i = 0; i < TAB_TITLES.length; i++) {
            // Copied into locals so the anonymous TabEntity captures fixed values for this index
            // rather than reading the loop variable.
            int selectedIcon = TAB_SELECTED_ICONS[i];
            int unselectedIcon = TAB_UNSELECTED_ICONS[i];
            // TabEntity 只带文字，底部导航在这里补上图标
            tabData.add(new TabEntity(getString(TAB_TITLES[i])) {
                @Override
                public int getTabSelectedIcon() {
                    return selectedIcon;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return unselectedIcon;
                }
            });
        }
        mTabLayout.setTabData(tabData);

        // The tab listener and the page listener mirror each other so the tabs and pager stay on
        // the same index.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false jumps straight to the page without the scroll animation.
                mViewPager.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This also fires when code calls setCurrentItem, as showRank does, so the tab bar
                // follows those jumps as well.
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Posted to the pager so it runs after the first layout, when the pages exist and can
        // receive 5007.
        mViewPager.post(this::requestLocation);
    }

    /**
     * Once the location permission has been asked for, granted or not, 5007 tells the home page
     * to load the weather (for the stored city, or the default one).
     */
    private void requestLocation() {
        XXPermissions.with(this)
                .permission("android.permission.ACCESS_FINE_LOCATION")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Both outcomes send the same message, so nothing that waits for it
                        // depends on the permission being granted.
                        HiManager.getBean(GlobalHandler.class).sendEmptyMessage(5007);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        HiManager.getBean(GlobalHandler.class).sendEmptyMessage(5007);
                    }
                });
    }

    @Override
    public void onHandleFrameMessage(Message msg) {
        // The base class handles the message first, and codes not listed below are ignored here.
        super.onHandleFrameMessage(msg);
        switch (msg.what) {
            // 绿币、累计能量值：回到首页查看
            case 5003:
                // Page 0 is the home page in subclasses too, since only its fragment changes.
                mViewPager.setCurrentItem(TAB_HOME, false);
                break;
            // 个人排行
            case 5004:
                showRank(true);
                break;
            // 单位排行（蓝币）
            case 5005:
                showRank(false);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the rank tab on its personal or unit page. RankFragment puts the personal page first
     * only for type 1 users, so the page index follows the cached user's type.
     */
    private void showRank(boolean personal) {
        // Switches the outer page first and then the rank fragment's inner page. This works
        // because offscreen pages stay created.
        mViewPager.setCurrentItem(TAB_RANK, false);
        User user = MMkvHelper.getInstance().getUserInfo();
        // A missing cached user counts as not type 1.
        boolean personFirst = user != null && user.getType() == 1;
        // The personal page is index 0 only when personal matches personFirst. For example,
        // personal and type 1 gives 0, personal and another type gives 1, and unit and type 1
        // gives 1.
        mRankFragment.setViewpagerItem(personal == personFirst ? 0 : 1);
    }

    /**
     * super is not called: instead of only this activity finishing, every activity on the stack is
     * finished.
     */
    @Override
    public void onBackPressed() {
        // 主界面按返回键直接退出应用
        ActivityStackManager.getInstance().finishAllActivities();
    }

    @Override
    public boolean isSwipeEnable() {
        return false;
    }
}
