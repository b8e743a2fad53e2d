/*
 * Shows a pull-to-refresh list of notices fetched with GetNoticeListApi, 20 per page. initData,
 * which pull-to-refresh also runs, resets pageNo to 1 and replaces the adapter's rows with page 1.
 * onLoadMore raises pageNo and appends the next page. The request callbacks end the
 * SmartRefreshLayout's refresh or load-more state. Through getHintLayout the fragment serves
 * StatusAction, so showComplete and showEmpty toggle the hint view found in initView, and tapping
 * any row posts one fixed message to the shared GlobalHandler.
 */
package com.solladex.app.ui.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solladex.app.R;
import com.solladex.app.action.StatusAction;
import com.solladex.app.common.MyActivity;
import com.solladex.app.common.MyFragment;
import com.solladex.app.widget.HintLayout;
import com.solladex.base.GlobalHandler;
import com.solladex.base.HiManager;
import com.solladex.base.http.model.HttpData;
import com.solladex.base.http.request.GetNoticeListApi;
import com.solladex.base.http.response.CommonList;
import com.solladex.base.http.response.NoticeInfo;
import com.solladex.base.util.StringUtil;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public final class NoticeFragment extends MyFragment<MyActivity> implements StatusAction, OnRefreshLoadMoreListener {
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshLayout;
    private NoticeAdapter mAdapter;
    private List<NoticeInfo> mList = new ArrayList<>();
    /**
     * Next page to request, counted from 1. A refresh sets it back to 1, and each load-more adds 1
     * before its request and takes it back on failure, so after two successful load-mores it is 3.
     */
    private int pageNo = 1;

    HintLayout mHintLayout;

    public static NoticeFragment newInstance() {
        return new NoticeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycle_view;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.rl_refresh);
        mRecyclerView = findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter starts on mList, which is empty here; rows later arrive through setList and
        // addData, not through this field.
        mAdapter = new NoticeAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);

        mHintLayout = findViewById(R.id.hl_status_hint);
        // One listener handles both gestures: pulling down calls onRefresh and pulling up calls
        // onLoadMore.
        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The message carries no item or position, so every row sends the same 5003 code
                // and the handler alone decides what follows.
                HiManager.getBean(GlobalHandler.class).sendEmptyMessage(5003);
            }
        });
    }

    @Override
    protected void initData() {
        // Resetting here makes a pull-to-refresh restart paging, so the next load-more asks for
        // page 2 again.
        pageNo = 1;

        EasyHttp.get(this)
                .api(new GetNoticeListApi().setPageNo(pageNo).setPageSize(20))
                .request(new HttpCallback<HttpData<CommonList<NoticeInfo>>>(this) {

                    @Override
                    public void onSucceed(HttpData<CommonList<NoticeInfo>> data) {
                        // Only a non-empty first page replaces the rows and shows the list; a null
                        // or empty record list shows the empty hint instead.
                        if (data.getData().getRecords() != null && data.getData().getRecords().size() > 0) {
                            mAdapter.setList(data.getData().getRecords());
                            showComplete();
                        }else{
                            showEmpty();
                        }
                    }

                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        // Done in onEnd so the refresh spinner stops whether the request succeeded
                        // or failed.
                        mRefreshLayout.finishRefresh();
                    }
                });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        initData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raised before the request so the call names the page being fetched, e.g. 1 becomes 2
        // right after a refresh.
        pageNo++;
        EasyHttp.get(this)
                .api(new GetNoticeListApi().setPageNo(pageNo).setPageSize(20))
                .request(new HttpCallback<HttpData<CommonList<NoticeInfo>>>(this) {
                    @Override
                    public void onSucceed(HttpData<CommonList<NoticeInfo>> data) {
                        // Appends the new page after the rows already shown; a null record list
                        // adds nothing.
                        if (data.getData().getRecords() != null) {
                            mAdapter.addData(data.getData().getRecords());
                        }
                        // Load-more is ended in onSucceed and in onFail rather than in onEnd, so
                        // each outcome stops the spinner itself.
                        mRefreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // The page was not loaded, so the next load-more asks for it again.
                        pageNo--;
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    private static class NoticeAdapter extends BaseQuickAdapter<NoticeInfo, BaseViewHolder> {

        public NoticeAdapter(@Nullable List<NoticeInfo> data) {
            super(R.layout.item_notice, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, NoticeInfo item) {
            // Binds one notice: title and content text as returned, and the creation time passed
            // through StringUtil.convertTimeToDate for display.
            helper.setText(R.id.notice_title, item.getMsgTitleType());
            helper.setText(R.id.notice_content, item.getMsgContentType());
            helper.setText(R.id.notice_time, StringUtil.convertTimeToDate(item.getCreateTime()));
        }
    }
}
