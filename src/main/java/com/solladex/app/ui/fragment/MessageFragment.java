package com.solladex.app.ui.fragment;

import android.os.Message;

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
import com.solladex.base.http.model.HttpData;
import com.solladex.base.http.request.GetAppNoticeListApi;
import com.solladex.base.http.response.AnnouncementInfo;
import com.solladex.base.http.response.CommonList;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;

import java.util.ArrayList;

public final class MessageFragment extends MyFragment<MyActivity> {

  @BindView(R.id.toolbar)
  TitleBar toolbar;
  @BindView(R.id.tl_home_tab)
  CommonTabLayout mTabLayout;
  @BindView(R.id.vp_home_pager)
  ViewPager mViewPager;

  private BaseFragmentAdapter<MyFragment> mPagerAdapter;

  /**
   * Order must match the fragments added in initView. Index 0 is announcements and index 1 is
   * notices, and the badge updated by 5006 sits on tab 0.
   */
  private String[] mTitles = {"公告消息", "通知类消息"};

  private int unreadAnnounceNum = 0;
  private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

  public static MessageFragment newInstance() {
    return new MessageFragment();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_msg;
  }

  @Override
  protected void initView() {
    // One tab entry per title, so the tab count equals the page count.
    for (int i = 0; i < mTitles.length; i++) {
      mTabEntities.add(new TabEntity(mTitles[i]));
    }
    mPagerAdapter = new BaseFragmentAdapter<>(this);
    mPagerAdapter.addFragment(AnnouncementFragment.newInstance());
    mPagerAdapter.addFragment(NoticeFragment.newInstance());
    mViewPager.setAdapter(mPagerAdapter);
    mTabLayout.setTabData(mTabEntities);
    // The tab listener and the page listener below keep the tabs and the pager in sync in both
    // directions.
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
  protected void initData() {
    // 未读公告数：公告第一页里未读的条数，显示在 tab 0 上
    EasyHttp.get(this)
        .api(new GetAppNoticeListApi().setPageNo(1).setPageSize(20))
        .request(new HttpCallback<HttpData<CommonList<AnnouncementInfo>>>(this) {
          @Override
          public void onSucceed(HttpData<CommonList<AnnouncementInfo>> data) {
            unreadAnnounceNum = 0;
            if (data.getData().getRecords() != null) {
              for (AnnouncementInfo info : data.getData().getRecords()) {
                if (info.getIsRead() == 0) {
                  unreadAnnounceNum++;
                }
              }
            }
            if (unreadAnnounceNum > 0) {
              mTabLayout.showMsg(0, unreadAnnounceNum);
            }
          }
        });
  }

  @Override
  public boolean isStatusBarEnabled() {
    // 使用沉浸式状态栏
    return !super.isStatusBarEnabled();
  }
  /**
   * Each 5006 message lowers the unread count loaded in initData by one. The badge shows only while
   * the count is above 0, so a count of 0 or below hides it.
   */
  @Override
  protected void onHandleFragmentMessage(Message msg) {
    super.onHandleFragmentMessage(msg);
    // 公告已读
    if (msg.what == 5006) {
      unreadAnnounceNum--;
      if (unreadAnnounceNum > 0){
        mTabLayout.showMsg(0, unreadAnnounceNum);
      }else {
        mTabLayout.hideMsg(0);
      }
    }
  }
}
