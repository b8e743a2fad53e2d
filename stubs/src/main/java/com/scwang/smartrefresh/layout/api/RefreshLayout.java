// Stand-in for the com.scwang.smartrefresh.layout library (SmartRefreshLayout 1.x, not served): the type the listeners and the header/footer creators are handed the layout as.
package com.scwang.smartrefresh.layout.api;

/**
 * Declares no members here, so a listener must cast to SmartRefreshLayout to end a refresh; the
 * library's RefreshLayout offers finishRefresh() and finishLoadMore().
 */
public interface RefreshLayout {
}
