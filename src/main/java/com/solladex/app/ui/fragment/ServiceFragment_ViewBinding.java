/*
 * Connects a ServiceFragment to the views of its inflated layout and routes clicks back to it. The
 * constructor looks up each required view in source by id, casts it into the matching fragment
 * field, and attaches listeners on the three clickable ids that forward to onViewClicked. The
 * clickable views are also kept in fields of their own so unbind can detach those listeners after
 * clearing the fragment's view fields.
 */
package com.solladex.app.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solladex.app.R;
import com.hjq.widget.view.HiImageView;
import com.hjq.widget.view.ScaleImageView;

public final class ServiceFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment; it becomes null in unbind, which is how a second unbind is detected.
   */
  private ServiceFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View serverCheckLayoutView;

  private View uploadLowCartonLayoutView;

  private View otherShopLayoutView;

  public ServiceFragment_ViewBinding(final ServiceFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the exception raised when the id is missing from
    // the layout or the view has the wrong type.
    target.mLocationView = Utils.findRequiredViewAsType(source, R.id.weaher_location, "field 'mLocationView'", AppCompatTextView.class);
    target.mTvTemper = Utils.findRequiredViewAsType(source, R.id.tv_temper, "field 'mTvTemper'", AppCompatTextView.class);
    target.mIvWeather = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'mIvWeather'", HiImageView.class);
    target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", AppCompatTextView.class);
    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mTvDay'", AppCompatTextView.class);
    target.mIvGetCarton = Utils.findRequiredViewAsType(source, R.id.iv_get_carton, "field 'mIvGetCarton'", ScaleImageView.class);
    target.mIvCartonShop = Utils.findRequiredViewAsType(source, R.id.iv_carton_shop, "field 'mIvCartonShop'", ScaleImageView.class);
    target.otherServerLayout = Utils.findRequiredViewAsType(source, R.id.other_server_layout, "field 'otherServerLayout'", LinearLayout.class);
    // server_check_layout is both a field and a click target, so it is looked up once, cast for
    // the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.server_check_layout, "field 'serverCheckLayout' and method 'onViewClicked'");
    target.serverCheckLayout = Utils.castView(view, R.id.server_check_layout, "field 'serverCheckLayout'", ConstraintLayout.class);
    serverCheckLayoutView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession before
    // forwarding to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.weatherTv = Utils.findRequiredViewAsType(source, R.id.weather_tv, "field 'weatherTv'", AppCompatTextView.class);
    target.mTvWin = Utils.findRequiredViewAsType(source, R.id.tv_win, "field 'mTvWin'", AppCompatTextView.class);
    target.mTvhumi = Utils.findRequiredViewAsType(source, R.id.tv_humi, "field 'mTvhumi'", AppCompatTextView.class);
    // These two ids are click targets only; no fragment field receives them.
    view = Utils.findRequiredView(source, R.id.upload_low_carton_layout, "method 'onViewClicked'");
    uploadLowCartonLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.other_shop_layout, "method 'onViewClicked'");
    otherShopLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ServiceFragment target = this.target;
    // A second call fails at once rather than clearing state that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLocationView = null;
    target.mTvTemper = null;
    target.mIvWeather = null;
    target.mTvMonth = null;
    target.mTvDay = null;
    target.mIvGetCarton = null;
    target.mIvCartonShop = null;
    target.otherServerLayout = null;
    target.serverCheckLayout = null;
    target.weatherTv = null;
    target.mTvWin = null;
    target.mTvhumi = null;

    // Listeners are removed before the references are dropped so these views no longer call into
    // the fragment.
    serverCheckLayoutView.setOnClickListener(null);
    serverCheckLayoutView = null;
    uploadLowCartonLayoutView.setOnClickListener(null);
    uploadLowCartonLayoutView = null;
    otherShopLayoutView.setOnClickListener(null);
    otherShopLayoutView = null;
  }
}
