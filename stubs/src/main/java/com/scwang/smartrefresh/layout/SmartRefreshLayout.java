// Stand-in for the com.scwang.smartrefresh.layout library (SmartRefreshLayout 1.x, not served): a vertical layout
// around one content view. Pulling down at the top (or autoRefresh()) calls the refresh listener, pulling up at
// the bottom (or autoLoadMore()) calls the load-more listener; the header/footer show until finishRefresh() /
// finishLoadMore().
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private final int mTouchSlop;
    /** 拖动多远才触发刷新或加载 */
    private final int mTriggerDistance;

    private View mContentView;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore = true;

    private boolean mRefreshing;
    private boolean mLoading;

    private float mDownY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64,
                getResources().getDisplayMetrics());
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContentView = getChildAt(0);
        if (mContentView != null) {
            // 内容占满头部与尾部之外的空间
            LayoutParams params = (LayoutParams) mContentView.getLayoutParams();
            params.height = 0;
            params.weight = 1;
        }
        mHeader = sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(getContext(), this)
                : new ClassicsHeader(getContext());
        mFooter = sFooterCreator != null ? sFooterCreator.createRefreshFooter(getContext(), this)
                : new ClassicsFooter(getContext());
        mHeader.getView().setVisibility(GONE);
        mFooter.getView().setVisibility(GONE);
        addView(mHeader.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    /**
     * 立即开始刷新（显示头部并回调刷新监听）
     */
    public boolean autoRefresh() {
        if (mRefreshListener == null || mRefreshing || mLoading) {
            return false;
        }
        mRefreshing = true;
        mHeader.onStart(this);
        mHeader.getView().setVisibility(VISIBLE);
        mRefreshListener.onRefresh(this);
        return true;
    }

    /**
     * 立即开始加载更多（显示尾部并回调加载监听）
     */
    public boolean autoLoadMore() {
        if (mLoadMoreListener == null || !mEnableLoadMore || mRefreshing || mLoading) {
            return false;
        }
        mLoading = true;
        mFooter.onStart(this);
        mFooter.getView().setVisibility(VISIBLE);
        mLoadMoreListener.onLoadMore(this);
        return true;
    }

    public SmartRefreshLayout finishRefresh() {
        if (mRefreshing) {
            mRefreshing = false;
            mHeader.onFinish(this);
            // The header is hidden at once here; the library's finishRefresh animates it away.
            mHeader.getView().setVisibility(GONE);
        }
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        if (mLoading) {
            mLoading = false;
            mFooter.onFinish(this);
            mFooter.getView().setVisibility(GONE);
        }
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                // 内容已到顶时下拉、已到底时上拉，由本布局接管手势
                float dy = event.getY() - mDownY;
                return (dy > mTouchSlop && canPullDown()) || (-dy > mTouchSlop && canPullUp());
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                break;
            // Nothing moves during the drag; the header or footer only appears once the finger
            // lifts past mTriggerDistance, whereas SmartRefreshLayout drags it with the finger and
            // springs it back.
            case MotionEvent.ACTION_UP:
                float dy = event.getY() - mDownY;
                if (dy >= mTriggerDistance && canPullDown()) {
                    autoRefresh();
                } else if (-dy >= mTriggerDistance && canPullUp()) {
                    autoLoadMore();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private boolean canPullDown() {
        return mRefreshListener != null && !mRefreshing && !mLoading
                && (mContentView == null || !mContentView.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        return mLoadMoreListener != null && mEnableLoadMore && !mRefreshing && !mLoading
                && (mContentView == null || !mContentView.canScrollVertically(1));
    }
}
