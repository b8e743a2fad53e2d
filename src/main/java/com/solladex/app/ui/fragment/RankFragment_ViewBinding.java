/*
 * Fills RankFragment's tab layout, pager and title bar fields from a view tree and clears them
 * again on unbind. The constructor has to run before RankFragment reads those fields, and each
 * binding can be unbound once.
 */
package com.solladex.app.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.solladex.app.R;
import com.hjq.bar.TitleBar;

public final class RankFragment_ViewBinding implements Unbinder {
    private RankFragment target;

    @UiThread
    public RankFragment_ViewBinding(RankFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has another type, so the
        // layout must hold all three views with these types.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_home_tab, "field 'mTabLayout'", CommonTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_home_pager, "field 'mViewPager'", ViewPager.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RankFragment target = this.target;
        // Because target is cleared just below, a second unbind finds it null and throws instead
        // of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the references leaves the fragment holding none of these views once unbound.
        target.mTabLayout = null;
        target.mViewPager = null;
        target.toolbar = null;
    }
}
