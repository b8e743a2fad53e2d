package com.solladex.app.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solladex.app.R;
import com.hjq.widget.view.HiImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.willy.ratingbar.BaseRatingBar;

/**
 * Binds MeUnitFragment's views and click handlers. Every lookup is required, so a layout missing
 * any of these ids throws when the binding is built.
 */
public final class MeUnitFragment_ViewBinding implements Unbinder {
  private MeUnitFragment target;

  /**
   * Each clicked view is kept so unbind can detach its listener.
   */
  private View personDataAvatarView;

  private View certificateView;

  private View helpView;

  private View aboutView;

  private View coinView;

  private View pwdView;

  private View totalView;

  private View rankView;

  private View logoutView;

  private View settingView;

  public MeUnitFragment_ViewBinding(final MeUnitFragment target, View source) {
    this.target = target;

    // Reused as a scratch variable for each click target in turn.
    View view;
    target.mPersonDataAvatar = Utils.findRequiredViewAsType(source, R.id.iv_person_data_avatar, "field 'mPersonDataAvatar'", HiImageView.class);
    target.mPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'mPersonName'", TextView.class);
    target.personCoin = Utils.findRequiredViewAsType(source, R.id.person_coin, "field 'personCoin'", TextView.class);
    target.personLowBehavior = Utils.findRequiredViewAsType(source, R.id.person_total_coin, "field 'personLowBehavior'", TextView.class);
    target.personRank = Utils.findRequiredViewAsType(source, R.id.person_rank, "field 'personRank'", TextView.class);
    target.tvPersonLevel = Utils.findRequiredViewAsType(source, R.id.tv_person_level, "field 'tvPersonLevel'", TextView.class);
    target.barPersonLevel = Utils.findRequiredViewAsType(source, R.id.bar_person_level, "field 'barPersonLevel'", BaseRatingBar.class);
    target.personRankTv = Utils.findRequiredViewAsType(source, R.id.person_rank_tv, "field 'personRankTv'", TextView.class);
    target.coinNumTv = Utils.findRequiredViewAsType(source, R.id.coin_num_tv, "field 'coinNumTv'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.fl_person_data_avatar, "method 'onViewClicked'");
    personDataAvatarView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives before the next frame,
    // across all these views, so quick double taps run onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_certificate, "method 'onViewClicked'");
    certificateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_help, "method 'onViewClicked'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_about, "method 'onViewClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coin_view, "method 'onViewClicked'");
    coinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_pwd, "method 'onViewClicked'");
    pwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.total_view, "method 'onViewClicked'");
    totalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rank_view, "method 'onViewClicked'");
    rankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onViewClicked'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_setting, "method 'onViewClicked'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MeUnitFragment target = this.target;
    // Unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after its view is destroyed.
    target.mPersonDataAvatar = null;
    target.mPersonName = null;
    target.personCoin = null;
    target.personLowBehavior = null;
    target.personRank = null;
    target.tvPersonLevel = null;
    target.barPersonLevel = null;
    target.personRankTv = null;
    target.coinNumTv = null;
    target.mRefreshLayout = null;
    target.mRecycler = null;

    // The listeners capture target, so they are detached before the references are dropped.
    personDataAvatarView.setOnClickListener(null);
    personDataAvatarView = null;
    certificateView.setOnClickListener(null);
    certificateView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    coinView.setOnClickListener(null);
    coinView = null;
    pwdView.setOnClickListener(null);
    pwdView = null;
    totalView.setOnClickListener(null);
    totalView = null;
    rankView.setOnClickListener(null);
    rankView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
