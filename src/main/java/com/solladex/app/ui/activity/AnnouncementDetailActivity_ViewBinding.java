/*
 * Connects AnnouncementDetailActivity's four view fields to the views with ids toolbar_title,
 * notice_title, notice_time and notice_content, and releases them again. Lookups use ButterKnife's
 * findRequiredViewAsType, which fails when a view is absent or of another type. unbind nulls every
 * field and the stored target, so calling it a second time throws IllegalStateException.
 */
package com.solladex.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solladex.app.R;
import com.solladex.app.widget.bridge.X5BridgeWebView;
import com.hjq.bar.TitleBar;

public class AnnouncementDetailActivity_ViewBinding implements Unbinder {
  private AnnouncementDetailActivity target;

  /**
   * Searches the window's decor view, so the activity's content view must be set before this
   * binding is created.
   */
  public AnnouncementDetailActivity_ViewBinding(AnnouncementDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AnnouncementDetailActivity_ViewBinding(AnnouncementDetailActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TitleBar.class);
    target.noticeTitle = Utils.findRequiredViewAsType(source, R.id.notice_title, "field 'noticeTitle'", TextView.class);
    target.noticeTime = Utils.findRequiredViewAsType(source, R.id.notice_time, "field 'noticeTime'", TextView.class);
    // The view with id notice_content must be an X5BridgeWebView, because a plain WebView would
    // fail the type check.
    target.mBrowserView = Utils.findRequiredViewAsType(source, R.id.notice_content, "field 'mBrowserView'", X5BridgeWebView.class);
  }

  @Override
  public void unbind() {
    AnnouncementDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.noticeTitle = null;
    target.noticeTime = null;
    target.mBrowserView = null;
  }
}
