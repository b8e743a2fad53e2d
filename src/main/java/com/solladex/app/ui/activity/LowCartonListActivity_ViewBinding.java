/*
 * Fills LowCartonListActivity's RecyclerView, HintLayout and SmartRefreshLayout fields by view id,
 * and sends clicks on the upload button to onViewClicked through a DebouncingOnClickListener.
 * unbind clears those fields and the listener, and it may run only once per binding.
 */
package com.solladex.app.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solladex.app.R;
import com.solladex.app.widget.HintLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LowCartonListActivity_ViewBinding implements Unbinder {
  private LowCartonListActivity target;

  private View btnLowUploadView;

  @UiThread
  public LowCartonListActivity_ViewBinding(LowCartonListActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LowCartonListActivity_ViewBinding(final LowCartonListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.mHintLayout = Utils.findRequiredViewAsType(source, R.id.hl_status_hint, "field 'mHintLayout'", HintLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_low_upload, "method 'onViewClicked'");
    // Kept so unbind can detach the listener later.
    btnLowUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LowCartonListActivity target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mHintLayout = null;
    target.mRefreshLayout = null;

    btnLowUploadView.setOnClickListener(null);
    btnLowUploadView = null;
  }
}
