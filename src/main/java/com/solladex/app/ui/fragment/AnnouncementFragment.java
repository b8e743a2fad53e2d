/*
 * Shows a pull-to-refresh, paged list of announcements in a RecyclerView, twenty per page. A
 * refresh (initData, also run by onRefresh) fetches page 1 and either replaces the adapter's rows
 * or shows the empty hint. onLoadMore fetches the next page and appends it, keeping pageNo equal
 * to the last page that actually loaded. Tapping a row posts its notice id, marks an unread row
 * read locally, opens the detail screen and rebinds the rows so the tapped one switches to the
 * read colours.
 */
package com.solladex.app.ui.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solladex.app.R;
import com.solladex.app.action.StatusAction;
import com.solladex.app.common.MyActivity;
import com.solladex.app.common.MyFragment;
import com.solladex.app.ui.activity.AnnouncementDetailActivity;
import com.solladex.app.widget.HintLayout;
import com.solladex.base.GlobalHandler;
import com.solladex.base.HiManager;
import com.solladex.base.http.model.HttpData;
import com.solladex.base.http.request.GetAnnounceInfoApi;
import com.solladex.base.http.request.GetAppNoticeListApi;
import com.solladex.base.http.response.AnnouncementInfo;
import com.solladex.base.http.response.CommonList;
import com.solladex.base.util.StringUtil;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.HiImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public final class AnnouncementFragment extends MyFragment<MyActivity> implements
        StatusAction, OnRefreshLoadMoreListener {
    private RecyclerView mRecyclerView;
    HintLayout mHintLayout;
    private SmartRefreshLayout mRefreshLayout;
    private List<AnnouncementInfo> mList = new ArrayList<>();
    private AnnounceAdapter mAdapter;
    /**
     * Page last requested: initData resets it to 1, and onLoadMore raises it before each request
     * and lowers it again if the request fails.
     */
    private int pageNo = 1;

    public static AnnouncementFragment newInstance() {
        return new AnnouncementFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recycle_view;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.rl_refresh);
        mRecyclerView = findViewById(R.id.rv_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // 设置适配器
        mAdapter = new AnnounceAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);

        mHintLayout = findViewById(R.id.hl_status_hint);

        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        // The tapped item is taken from the adapter's current data by position, which is the list
        // the rows were bound from after any refresh or load-more.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(
                    @NonNull BaseQuickAdapter<?, ?> adapter,
                    @NonNull View view,
                    int position) {
                // 点击公告
                AnnouncementInfo info = (AnnouncementInfo) adapter.getData()
                        .get(position);
                // Sends the notice id with GetAnnounceInfoApi. The success callback is empty, so
                // the reply is unused and the detail screen opens without waiting for it.
                EasyHttp.post(AnnouncementFragment.this)
                        .api(new GetAnnounceInfoApi().setNoticeId(info.getNoticeId()))
                        .request(new HttpCallback<HttpData<String>>(AnnouncementFragment.this) {

                    @Override
                    public void onSucceed(HttpData<String> httpData) {

                    }
                });
                // Only an unread notice (isRead 0) sends message 5006 to the shared GlobalHandler
                // and is set to 1 in memory, so tapping the same row again sends nothing.
                if (info.getIsRead() == 0) {
                    HiManager.getBean(GlobalHandler.class).sendEmptyMessage(5006);

                    // 更新本地
                    info.setIsRead(1);
                }
                AnnouncementDetailActivity.start(getContext(), info);
                // Rebinds every row so convert draws the tapped row with the read colours.
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void initData() {
        // A refresh always restarts at page 1 with a page size of 20, the same size that
        // onLoadMore uses.
        pageNo = 1;
        EasyHttp.get(this).api(new GetAppNoticeListApi().setPageNo(pageNo).setPageSize(20)).request(new HttpCallback<HttpData<CommonList<AnnouncementInfo>>>(this) {

            @Override
            public void onSucceed(HttpData<CommonList<AnnouncementInfo>> httpData) {
                // With null or empty records only the empty hint is shown; this branch leaves the
                // adapter's rows as they were.
                if (httpData.getData().getRecords() == null || httpData.getData().getRecords().size() <= 0) {
                    showEmpty();
                } else {
                    mAdapter.setList(httpData.getData().getRecords());
                    showComplete();
                }
            }

            @Override
            public void onEnd(Call call) {
                super.onEnd(call);
                // onEnd runs after both success and failure, so the refresh indicator stops either
                // way.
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
        // Raised before the request, so the first load-more after a refresh asks for page 2.
        pageNo++;
        EasyHttp.get(this).api(new GetAppNoticeListApi().setPageNo(pageNo).setPageSize(20)).request(new HttpCallback<HttpData<CommonList<AnnouncementInfo>>>(this) {

            @Override
            public void onSucceed(HttpData<CommonList<AnnouncementInfo>> httpData) {
                // A page past the last one may come with no record list.
                if (httpData.getData().getRecords() != null) {
                    mAdapter.addData(httpData.getData().getRecords());
                }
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

    private static class AnnounceAdapter extends BaseQuickAdapter<AnnouncementInfo, BaseViewHolder> {

        public AnnounceAdapter(List<AnnouncementInfo> list) {
            super(R.layout.item_announce, list);
        }

        @Override
        protected void convert(
                @NonNull BaseViewHolder helper,
                AnnouncementInfo item) {
            // 标题
            TextView title = helper.getView(R.id.annou_title);
            // Unread items (isRead 0) get a darker title and intro (black, black50) than read ones
            // (black40, black30).
            title.setTextColor(ContextCompat.getColor(getContext(), item.getIsRead() == 0 ? R.color.black : R.color.black40));
            helper.setText(R.id.annou_title, item.getNoticeTitle());

            // 简介
            TextView content = helper.getView(R.id.annou_content);
            content.setTextColor(ContextCompat.getColor(getContext(), item.getIsRead() == 0 ? R.color.black50 : R.color.black30));
            helper.setText(R.id.annou_content, item.getNoticeIntroduction());

            // The creation time is shown as a date through StringUtil.convertTimeToDate.
            helper.setText(R.id.annou_time, StringUtil.convertTimeToDate(item.getCreateTime()));

            HiImageView image = helper.getView(R.id.annuo_image);
            image.asyncLoadImage(item.getNoticePic());

        }
    }


}
