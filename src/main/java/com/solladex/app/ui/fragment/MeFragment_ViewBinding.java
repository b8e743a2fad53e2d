/*
 * Connects MeFragment's annotated fields to views in its inflated layout and sends clicks on ten
 * views to MeFragment.onViewClicked. The constructor looks up each id in the source view and casts
 * it to the field's type; any missing id makes binding fail at once, with a description naming the
 * field or method. Each clickable view gets a DebouncingOnClickListener and is kept in its own
 * field, so unbind can later remove that listener. unbind clears the fragment's fields and all
 * listeners, and it may run only once.
 */
package com.solladex.app.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solladex.app.R;
import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.view.HiImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.willy.ratingbar.BaseRatingBar;

/**
 * Implements Unbinder, so the fragment's owner can call unbind when the fragment's views go away.
 */
public final class MeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind sets it to null; a null value marks the binding as
   * already cleared.
   */
  private MeFragment target;

  /**
   * These view fields exist only so unbind can detach the click listeners it set in the
   * constructor.
   */
  private View personCertificateView;

  private View personSubwayView;

  private View avatarView;

  private View coinView;

  private View personUserinfoView;

  private View totalView;

  private View rankView;

  private View logoutView;

  private View personStepView;

  private View personSettingView;

  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each view that needs a click listener.
    View view;
    target.mPersonDataAvatar = Utils.findRequiredViewAsType(source, R.id.iv_person_data_avatar, "field 'mPersonDataAvatar'", HiImageView.class);
    target.mPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'mPersonName'", TextView.class);
    target.personCoin = Utils.findRequiredViewAsType(source, R.id.person_coin, "field 'personCoin'", TextView.class);
    target.personTotalCoin = Utils.findRequiredViewAsType(source, R.id.person_total_coin, "field 'personTotalCoin'", TextView.class);
    target.personRank = Utils.findRequiredViewAsType(source, R.id.person_rank, "field 'personRank'", TextView.class);
    target.tvPersonLevel = Utils.findRequiredViewAsType(source, R.id.tv_person_level, "field 'tvPersonLevel'", TextView.class);
    target.barPersonLevel = Utils.findRequiredViewAsType(source, R.id.bar_person_level, "field 'barPersonLevel'", BaseRatingBar.class);
    target.personRankTv = Utils.findRequiredViewAsType(source, R.id.person_rank_tv, "field 'personRankTv'", TextView.class);
    target.coinNumTv = Utils.findRequiredViewAsType(source, R.id.coin_num_tv, "field 'coinNumTv'", TextView.class);
    // person_certificate is both a field and a click target, so it is found once, cast into the
    // field, and kept for its listener. The description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.person_certificate, "field 'personCertificate' and method 'onViewClicked'");
    target.personCertificate = Utils.castView(view, R.id.person_certificate, "field 'personCertificate'", SettingBar.class);
    personCertificateView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked; the
    // clicked view is passed on so the fragment can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // person_subway is bound the same two ways as person_certificate.
    view = Utils.findRequiredView(source, R.id.person_subway, "field 'personSubway' and method 'onViewClicked'");
    target.personSubway = Utils.castView(view, R.id.person_subway, "field 'personSubway'", SettingBar.class);
    personSubwayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.tvPersonUnit = Utils.findRequiredViewAsType(source, R.id.tv_person_unit, "field 'tvPersonUnit'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    // From here on the views are click-only: the fragment has no field for them, so this class
    // keeps the only reference.
    view = Utils.findRequiredView(source, R.id.fl_person_data_avatar, "method 'onViewClicked'");
    avatarView = view;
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
    view = Utils.findRequiredView(source, R.id.person_userinfo, "method 'onViewClicked'");
    personUserinfoView = view;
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
    view = Utils.findRequiredView(source, R.id.person_step, "method 'onViewClicked'");
    personStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.person_setting, "method 'onViewClicked'");
    personSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target into a local so the field can be cleared before the fragment's fields are.
    MeFragment target = this.target;
    // A second unbind call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the fragment from holding views that belong to a layout
    // being torn down.
    target.mPersonDataAvatar = null;
    target.mPersonName = null;
    target.personCoin = null;
    target.personTotalCoin = null;
    target.personRank = null;
    target.tvPersonLevel = null;
    target.barPersonLevel = null;
    target.personRankTv = null;
    target.coinNumTv = null;
    target.personCertificate = null;
    target.personSubway = null;
    target.mRefreshLayout = null;
    target.tvPersonUnit = null;
    target.mRecycler = null;

    // Removing each listener breaks the link from the views back to the fragment through
    // onViewClicked.
    personCertificateView.setOnClickListener(null);
    personCertificateView = null;
    personSubwayView.setOnClickListener(null);
    personSubwayView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    coinView.setOnClickListener(null);
    coinView = null;
    personUserinfoView.setOnClickListener(null);
    personUserinfoView = null;
    totalView.setOnClickListener(null);
    totalView = null;
    rankView.setOnClickListener(null);
    rankView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    personStepView.setOnClickListener(null);
    personStepView = null;
    personSettingView.setOnClickListener(null);
    personSettingView = null;
  }
}
