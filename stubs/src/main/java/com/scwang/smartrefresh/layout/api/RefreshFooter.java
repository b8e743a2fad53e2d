// Stand-in for the com.scwang.smartrefresh.layout library (SmartRefreshLayout 1.x, not served): the view shown below the content while loading more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {

    View getView();

    /** 开始加载 */
    void onStart(RefreshLayout layout);

    /** 加载结束 */
    void onFinish(RefreshLayout layout);
}
