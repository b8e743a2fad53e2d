/*
 * Hosts the ranking screen as two tabs over a ViewPager, one holding PersonRankFragment and one
 * CompanyRankFragment. The tab strip, pager and title bar come from @BindView fields, so initView
 * does nothing. initData picks the tab order from the stored user, builds titles and pages in that
 * order, and links tab taps and page swipes so each follows the other.
 */
package com.solladex.app.ui.fragment;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.solladex.app.R;
import com.solladex.app.common.MyActivity;
import com.solladex.app.common.MyFragment;
import com.solladex.app.entity.TabEntity;
import com.solladex.base.BaseFragmentAdapter;
import com.solladex.base.cache.MMkvHelper;
import com.solladex.base.http.response.User;
import com.hjq.bar.TitleBar;

import java.util.ArrayList;
import java.util.List;

public final class RankFragment extends MyFragment<MyActivity> {
    @BindView(R.id.tl_home_tab)
    CommonTabLayout mTabLayout;
    @BindView(R.id.vp_home_pager)
    ViewPager mViewPager;
    @BindView(R.id.toolbar)
    TitleBar toolbar;

    private BaseFragmentAdapter<MyFragment> mPagerAdapter;

    public static RankFragment newInstance() {

        return new RankFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        List<String> titles = new ArrayList<>();

        // A type-1 user sees the person tab first; anyone else, including when no user is stored,
        // sees the unit tab first.
        User user = MMkvHelper.getInstance().getUserInfo();
        mPagerAdapter = new BaseFragmentAdapter<>(this);

        // Titles and fragments are added in the same order because both listeners use tab index i
        // as pager index i.
        if (user != null && user.getType() == 1) {
            titles.add("个人");
            titles.add("单位");
            mPagerAdapter.addFragment(PersonRankFragment.newInstance());
            mPagerAdapter.addFragment(CompanyRankFragment.newInstance());
        } else {
            titles.add("单位");
            titles.add("个人");
            mPagerAdapter.addFragment(CompanyRankFragment.newInstance());
            mPagerAdapter.addFragment(PersonRankFragment.newInstance());
        }

        //TabLayout动态设置Title
        ArrayList<CustomTabEntity> tabData = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            TabEntity tabEntityOne = new TabEntity(titles.get(i));
            tabData.add(tabEntityOne);
        }

        mTabLayout.setTabData(tabData);
        mViewPager.setAdapter(mPagerAdapter);

        // Together with the page listener below this keeps tab and page in step both ways;
        // reselecting the current tab does nothing.
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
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
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of the base class's setting for this fragment.
        return !super.isStatusBarEnabled();
    }

    /**
     * page is a pager index, so its meaning follows the order chosen in initData: index 0 is the
     * person tab for type-1 users and the unit tab for everyone else.
     */
    public void setViewpagerItem(int page) {
        mViewPager.setCurrentItem(page);
    }
}
