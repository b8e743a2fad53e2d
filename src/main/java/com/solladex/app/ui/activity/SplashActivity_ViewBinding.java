/*
 * Connects SplashActivity's three view fields to the views in its layout and routes clicks on the
 * countdown view to onViewClicked. The one-argument constructor searches the window's decor view,
 * and unbind clears the fields and the click listener, throwing if called a second time.
 */
package com.solladex.app.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solladex.app.R;
import com.hjq.widget.view.HiImageView;
import com.hjq.widget.view.SkipView;

public final class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Kept so unbind can remove the click listener after the target's field has been cleared.
   */
  private View cvCountdownView;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cv_countdown, "field 'cvCountdown' and method 'onViewClicked'");
    target.cvCountdown = Utils.castView(view, R.id.cv_countdown, "field 'cvCountdown'", SkipView.class);
    cvCountdownView = view;
    // The debouncing wrapper filters rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRlSplashAd = Utils.findRequiredViewAsType(source, R.id.rl_splash_ad, "field 'mRlSplashAd'", RelativeLayout.class);
    target.splashADView = Utils.findRequiredViewAsType(source, R.id.iv_splash_ad, "field 'splashADView'", HiImageView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvCountdown = null;
    target.mRlSplashAd = null;
    target.splashADView = null;

    cvCountdownView.setOnClickListener(null);
    cvCountdownView = null;
  }
}
