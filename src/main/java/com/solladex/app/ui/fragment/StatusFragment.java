/*
 * Shows a list of placeholder text rows with pull-to-refresh and load-more. Rows come from
 * analogData, which numbers twenty new strings from the adapter's current item count; refresh
 * empties the adapter and refills rows 0 to 19, while load-more appends the next twenty, each
 * finishing after a one-second delay through postDelayed.
 */
package com.solladex.app.ui.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solladex.app.R;
import com.solladex.app.common.MyActivity;
import com.solladex.app.common.MyFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public final class StatusFragment extends MyFragment<MyActivity> implements OnRefreshLoadMoreListener {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;

    private StatusAdapter mAdapter;

    private List<String> mList = new ArrayList<>();

    public static StatusFragment newInstance() {
        return new StatusFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycle_view;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.rl_refresh);
        mRecyclerView = findViewById(R.id.rv_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // 设置布局管理器
        mRecyclerView.setLayoutManager(layoutManager);
        // 设置适配器
        mRecyclerView.setAdapter(mAdapter = new StatusAdapter(mList));

        mList = analogData();
        // 设置刷新和加载监听
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        // The adapter is still empty here, so this fills rows 0 to 19.
        mAdapter.setList(analogData());
    }

    /**
     * 模拟数据
     */
    private List<String> analogData() {
        List<String> data = new ArrayList<>();
        // Numbering continues from the current count, e.g. with 20 rows shown it yields rows 20 to
        // 39; the adapter is not changed inside the loop, so the bound stays at the starting count
        // plus 20.
        for (int i = mAdapter.getItemCount(); i < mAdapter.getItemCount() + 20; i++) {
            data.add("我是第" + i + "条目");
        }
        return data;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        postDelayed(() -> {
            mList = new ArrayList<>();
            // Setting an empty list first drops the item count to zero, so the following
            // analogData call starts again at 0 instead of continuing after the old rows.
            mAdapter.setList(mList);
            mAdapter.setList(analogData());
            // The refresh indicator keeps running until finishRefresh is called inside the delayed
            // task.
            mRefreshLayout.finishRefresh();
            toast("刷新完成");
        }, 1000);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        postDelayed(() -> {
            // Appended rows continue the numbering from the rows already shown.
            mAdapter.addData(analogData());
            mRefreshLayout.finishLoadMore();
            toast("加载完成");
        }, 1000);
    }

    /**
     * Binds each string to the single text view of the status item layout.
     */
    private static class StatusAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public StatusAdapter(List<String> data) {
            super(R.layout.status_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.tv_status_text, item);
        }
    }
}
