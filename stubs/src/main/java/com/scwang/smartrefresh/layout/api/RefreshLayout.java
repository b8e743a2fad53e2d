// Stand-in for the com.scwang.smartrefresh.layout library (SmartRefreshLayout 1.x, not served): the layout as the listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();
}
