/*
 * Binds BrowserActivity's progress bar, bridge web view and hint layout fields to views looked up
 * by id, and clears them again on unbind.
 */
package com.solladex.app.ui.activity;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solladex.app.R;
import com.solladex.app.widget.HintLayout;
import com.solladex.app.widget.bridge.X5BridgeWebView;

public class BrowserActivity_ViewBinding implements Unbinder {
  private BrowserActivity target;

  public BrowserActivity_ViewBinding(BrowserActivity target) {
    // Uses the window's decor view as the search root, so ids anywhere in the activity's content
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public BrowserActivity_ViewBinding(BrowserActivity target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_browser_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mBrowserView = Utils.findRequiredViewAsType(source, R.id.wv_browser_view, "field 'mBrowserView'", X5BridgeWebView.class);
    target.mHintLayout = Utils.findRequiredViewAsType(source, R.id.hl_browser_hint, "field 'mHintLayout'", HintLayout.class);
  }

  @Override
  public void unbind() {
    BrowserActivity target = this.target;
    // Clearing target before the fields makes a second unbind call fail fast with this exception
    // instead of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mBrowserView = null;
    target.mHintLayout = null;
  }
}
