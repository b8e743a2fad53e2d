// Stand-in for the com.hjq.bar library (TitleBar 8.x, not served): receives the clicks on a TitleBar.
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {

    /**
     * Only the left click exists in this stub; the library's listener also has onTitleClick and
     * onRightClick.
     */
    default void onLeftClick(View view) {
    }
}
