// Stand-in for the com.scwang.smartrefresh.layout library (SmartRefreshLayout 1.x, not served): the view shown above the content while refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    View getView();

    /** 开始刷新 */
    void onStart(RefreshLayout layout);

    /** 刷新结束 */
    void onFinish(RefreshLayout layout);
}
