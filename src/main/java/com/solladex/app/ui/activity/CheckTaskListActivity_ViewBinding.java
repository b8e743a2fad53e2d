/*
 * Finds the three views named by the activity's @BindView fields and assigns them, then clears
 * them on unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument form searches a given root. findRequiredViewAsType fails when an id is missing or
 * its view has the wrong type, and the field name appears in the message.
 */
package com.solladex.app.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solladex.app.R;
import com.solladex.app.widget.HintLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CheckTaskListActivity_ViewBinding implements Unbinder {
  private CheckTaskListActivity target;

  @UiThread
  public CheckTaskListActivity_ViewBinding(CheckTaskListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckTaskListActivity_ViewBinding(CheckTaskListActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.mHintLayout = Utils.findRequiredViewAsType(source, R.id.hl_status_hint, "field 'mHintLayout'", HintLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckTaskListActivity target = this.target;
    // A second unbind is an error, not a no-op, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mHintLayout = null;
    target.mRefreshLayout = null;
  }
}
