/*
 * Gives any screen default empty, error and done states through one HintLayout that the
 * implementer supplies. Each default method does nothing when getHintLayout() returns null.
 */
package com.solladex.app.action;

import android.view.View;

import com.solladex.app.R;
import com.solladex.app.widget.HintLayout;

/**
 *    desc   : 状态布局意图（空数据、加载失败、加载完成）
 */
public interface StatusAction {

    /**
     * 获取提示布局
     */
    HintLayout getHintLayout();

    /**
     * 显示加载完成
     */
    default void showComplete() {
        HintLayout layout = getHintLayout();
        if (layout != null) {
            // Hiding the layout is the only step; its icon, hint and click listener stay as they
            // were until the next show.
            layout.hide();
        }
    }

    /**
     * 显示空提示
     */
    default void showEmpty() {
        HintLayout layout = getHintLayout();
        if (layout == null) {
            return;
        }
        layout.setIcon(R.drawable.empty_icon);
        layout.setHint("暂无数据");
        // Clearing the listener stops a retry listener left over from an earlier showError from
        // firing on the empty state.
        layout.setOnClickListener(null);
        layout.show();
    }

    /**
     * 显示错误提示，点击重试
     */
    default void showError(View.OnClickListener listener) {
        HintLayout layout = getHintLayout();
        if (layout == null) {
            return;
        }
        layout.setIcon(R.drawable.img_error);
        layout.setHint("加载失败，请点击重试");
        // A null listener gives an error state that does nothing when clicked.
        layout.setOnClickListener(listener);
        layout.show();
    }
}
