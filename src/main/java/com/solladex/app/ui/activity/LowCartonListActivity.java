/*
 * Shows a paged list of LowBehaviorInfo records. Pulling down reloads it, scrolling to the end
 * loads more, tapping a row opens its detail screen and a button opens the upload screen. initData
 * fetches page 1 and replaces the adapter's rows, and onLoadMore fetches the next page and appends
 * it. Both share the pageNo counter, which every refresh resets. The adapter is built in initView,
 * and both request callbacks write into it. Each row shows a name, a reward, an optional remark, a
 * time and a coloured review-status badge.
 */
package com.solladex.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solladex.app.R;
import com.solladex.app.action.StatusAction;
import com.solladex.app.aop.DebugLog;
import com.solladex.app.aop.SingleClick;
import com.solladex.app.common.MyActivity;
import com.solladex.app.widget.HintLayout;
import com.solladex.base.http.model.HttpData;
import com.solladex.base.http.request.LowBehaviorListApi;
import com.solladex.base.http.response.CommonList;
import com.solladex.base.http.response.LowBehaviorInfo;
import com.solladex.base.util.StringUtil;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnRefreshLoadMoreListener so the SmartRefreshLayout calls onRefresh and onLoadMore
 * here, and StatusAction so the empty and complete states go through getHintLayout.
 */
public class LowCartonListActivity extends MyActivity implements StatusAction, OnRefreshLoadMoreListener {


    @BindView(R.id.list)
    RecyclerView mRecyclerView;
    @BindView(R.id.hl_status_hint)
    HintLayout mHintLayout;
    @BindView(R.id.rl_refresh)
    SmartRefreshLayout mRefreshLayout;

    /**
     * The 1-based page last requested, always with a page size of 20. After a refresh and two
     * successful load-mores it is 3, so the list holds up to 60 records.
     */
    private int pageNo = 1;
    /**
     * Starts empty and is handed to the adapter in initView; the requests then change rows through
     * the adapter's setList and addData.
     */
    List<LowBehaviorInfo> mList = new ArrayList<>();
    BaseLowBehaviorAdapter baseAdapter;

    /**
     * Opens this screen from any Context with an intent that carries no extras.
     */
    @DebugLog
    public static void start(Context context) {
        Intent intent = new Intent(context, LowCartonListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        baseAdapter = new BaseLowBehaviorAdapter(mList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(baseAdapter);
        // Sends pull-down gestures to onRefresh and pull-up gestures to onLoadMore.
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        baseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Reads the record from the adapter's current data, so the position matches what
                // setList or addData last put on screen.
                LowBehaviorInfo lowBehaviorInfo = (LowBehaviorInfo) adapter.getData().get(position);
                LowCartonDetailActivity.start(getContext(),lowBehaviorInfo);
            }
        });
    }

    @Override
    protected void initData() {
        // Resetting here makes a refresh after several load-mores start again from page 1, so the
        // next load-more asks for page 2.
        pageNo = 1;
        EasyHttp.get(this)
                .api(new LowBehaviorListApi().setPageNo(pageNo).setPageSize(20))
                .request(new HttpCallback<HttpData<CommonList<LowBehaviorInfo>>>(this){
                    @Override
                    public void onSucceed(HttpData<CommonList<LowBehaviorInfo>> data) {
                        // Only a non-null, non-empty record list counts as content. Null data,
                        // null records or zero records show the empty state, and setList is not
                        // called in that case.
                        if(data.getData()!=null&&data.getData().getRecords()!=null&&data.getData().getRecords().size() > 0){
                            // Replaces every row instead of appending, so a refresh does not
                            // duplicate records already shown.
                            baseAdapter.setList(data.getData().getRecords());
                            showComplete();
                        }else{
                            showEmpty();
                        }
                        // Stops the pull-down spinner whatever the record count; onFail does the
                        // same after the superclass handling.
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        mRefreshLayout.finishRefresh();
                    }
                });
    }


    @OnClick(R.id.btn_low_upload)
    @SingleClick
    public void onViewClicked() {
        startActivity(LowCartonUploadActivity.class);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advanced before the request so the API asks for the following page, e.g. from 1 to 2 on
        // the first load-more after a refresh.
        pageNo++;
        EasyHttp.get(this)
                .api(new LowBehaviorListApi().setPageNo(pageNo).setPageSize(20))
                .request(new HttpCallback<HttpData<CommonList<LowBehaviorInfo>>>(this){
                    @Override
                    public void onSucceed(HttpData<CommonList<LowBehaviorInfo>> data) {
                        // Unlike initData, an empty record list is accepted here. It appends
                        // nothing and pageNo stays advanced, so the next load-more asks for the
                        // page after it.
                        if(data.getData()!=null&&data.getData().getRecords()!=null){
                            baseAdapter.addData(data.getData().getRecords());
                        }

                        // Ends the load-more animation so the user can pull up again.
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
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull-down runs the same first-page load as the initial data load.
        initData();
    }

    @Override
    public HintLayout getHintLayout() {
        // Supplies the status view that StatusAction's showComplete and showEmpty, called from
        // initData, act on.
        return mHintLayout;
    }

    @Override
    public void onHandleFrameMessage(Message msg) {
        super.onHandleFrameMessage(msg);
        // Reloads page 1 when a frame message with what equal to 5001 arrives; any other message
        // gets only the superclass handling.
        if (msg.what == 5001) {
            initData();
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain the ids list, hl_status_hint, rl_refresh and btn_low_upload,
        // because the view binding looks each one up.
        return R.layout.frame_low_carton_recycle;
    }

    /**
     * Static, so it keeps no reference to the activity and takes its Context from the adapter's
     * getContext. It renders each LowBehaviorInfo into item_my_carton_info.
     */
    private static class BaseLowBehaviorAdapter extends BaseQuickAdapter<LowBehaviorInfo, BaseViewHolder> {

        public BaseLowBehaviorAdapter(@Nullable List<LowBehaviorInfo> data) {
            super(R.layout.item_my_carton_info, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, LowBehaviorInfo lowBehaviorInfo) {
            // Marks the holder as not recyclable, so the RecyclerView does not return it to its
            // pool for reuse by another position.
            holder.setIsRecyclable(false);
            holder.setText(R.id.low_action_name,"低碳行为："+ lowBehaviorInfo.getRuleName());
            // The reward number is formatted into the low_carton_num string resource after a fixed
            // label.
            holder.setText(R.id.low_action_num,"碳积分："+getContext().getString(R.string.low_carton_num,""+lowBehaviorInfo.getCoinReward()));
            // A null or empty remark hides the content row, and its text is still set on the line
            // after.
            if(TextUtils.isEmpty(lowBehaviorInfo.getRemark())){
                holder.setGone(R.id.low_action_content,true);
            }
            holder.setText(R.id.low_action_content,""+ lowBehaviorInfo.getRemark());
            // createTime is turned into display text by StringUtil.convertTimeToDate.
            holder.setText(R.id.low_action_time, StringUtil.convertTimeToDate(lowBehaviorInfo.getCreateTime()));
            TextView status = holder.getView(R.id.low_action_verify);
            // Statuses 1, 2 and 3 each set their own text colour, background and text. Any other
            // value skips every case and leaves the badge as it already was.
            switch (lowBehaviorInfo.getStatus()){
                case 1:
                    status.setTextColor(ContextCompat.getColor(getContext(),R.color.org_EF9A00));
                    status.setBackgroundResource(R.drawable.org_circle_5);
                    status.setText(getContext().getString(R.string.low_verify_status_review));
                    break;
                case 2:
                    status.setTextColor(ContextCompat.getColor(getContext(),R.color.blue_019BFD));
                    status.setBackgroundResource(R.drawable.blu_circle_5);
                    status.setText(getContext().getString(R.string.low_verify_status_reviewed));
                    break;
                case 3:
                    status.setTextColor(ContextCompat.getColor(getContext(),R.color.red_FF0000));
                    status.setBackgroundResource(R.drawable.red_circle_5);
                    status.setText(getContext().getString(R.string.low_verify_status_unreview));
                    break;

            }

        }
    }
}
