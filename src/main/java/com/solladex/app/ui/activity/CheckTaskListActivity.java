/*
 * Shows a paged list of check tasks for the stored user's unit, and opens an upload or a detail
 * screen for a tapped task depending on its review status. start sends the launch through
 * DebugLogAspect; when the aspect proceeds, the closure calls start_aroundBody0, which fires the
 * Intent. initData fetches page 1 and replaces the adapter's rows, and onLoadMore fetches the next
 * page and appends it. Pull-to-refresh and message 5001 both rerun initData. pageNo is the cursor
 * shared by the two fetch paths.
 */
package com.solladex.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solladex.app.R;
import com.solladex.app.action.StatusAction;
import com.solladex.app.aop.DebugLog;
import com.solladex.app.aop.DebugLogAspect;
import com.solladex.app.common.MyActivity;
import com.solladex.app.widget.HintLayout;
import com.solladex.base.cache.MMkvHelper;
import com.solladex.base.http.model.HttpData;
import com.solladex.base.http.request.CheckTaskListApi;
import com.solladex.base.http.response.CheckTaskInfo;
import com.solladex.base.http.response.CommonList;
import com.solladex.base.http.response.User;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CheckTaskListActivity extends MyActivity implements StatusAction, OnRefreshLoadMoreListener {

    /**
     * Filled by start on its first call through reflection and reused afterwards; if two first
     * calls race, both look up the same annotation.
     */
    private static Annotation ajc$anno$0;
    /**
     * Static description of start's execution point, built once in ajc$preClinit and used by start
     * to create a JoinPoint on every call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    @BindView(R.id.hl_status_hint)
    HintLayout mHintLayout;
    @BindView(R.id.rl_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.list)
    RecyclerView mRecyclerView;

    /**
     * Shared cursor: initData resets it to 1, onLoadMore increments it before requesting, and a
     * failed load-more steps it back.
     */
    private int pageNo = 1;

    /**
     * Created in initView; both request callbacks write into it, so initView must run before
     * either response arrives.
     */
    BaseCheckTaskAdapter baseAdapter;

    static {
        // Runs during class initialization, so ajc$tjp_0 is set before start first builds a
        // JoinPoint from it.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("CheckTaskListActivity.java", CheckTaskListActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "start", "com.solladex.app.ui.activity.CheckTaskListActivity",
                        "android.content.Context", "context", "", "void"), 61);
    }

    // Routes the call through DebugLogAspect, which then runs start_aroundBody0
    @DebugLog
    public static void start(Context context) {
        try {
            // No this or target is recorded because start is static; the context is the only
            // argument.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, null, null, context);
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            // The order matters: the closure's run reads state[0] as the Context and state[1] as
            // the JoinPoint.
            Object[] state = {context, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint =
                    new CheckTaskListActivity$AjcClosure1(state).linkClosureAndJoinPoint(65536);
            Annotation annotation = ajc$anno$0;
            if (annotation == null) {
                annotation = CheckTaskListActivity.class.getDeclaredMethod("start", Context.class)
                        .getAnnotation(DebugLog.class);
                ajc$anno$0 = annotation;
            }
            // The aspect decides when to proceed; the Intent is fired only when it does, through
            // the closure's run.
            aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            // rethrow lets a checked Throwable from the aspect leave start unchanged, without a
            // throws clause or a wrapper.
            throw rethrow(throwable);
        }
    }

    /**
     * Reached only through CheckTaskListActivity$AjcClosure1.run; the joinPoint parameter is not
     * read.
     */
    static final void start_aroundBody0(Context context, JoinPoint joinPoint) {
        Intent intent = new Intent(context, CheckTaskListActivity.class);
        context.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frame_check_task_recycle;
    }

    @Override
    protected void initView() {
        // Starts empty; the first successful initData response fills the adapter.
        List<CheckTaskInfo> dataList = new ArrayList<>();
        baseAdapter = new BaseCheckTaskAdapter(dataList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(baseAdapter);

        // The activity handles both gestures itself, through onRefresh and onLoadMore.
        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        baseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Reads from the adapter's current data, so the position matches the bound row
                // even after load-more appends.
                CheckTaskInfo bean = (CheckTaskInfo) adapter.getData().get(position);
                // Only status "03" opens the upload screen; every other value, including unknown
                // ones, opens the detail screen. A null status throws NullPointerException in this
                // String switch.
                switch (bean.getReviewStatus()) {
                    case "03"://未上传
                        CheckTaskUploadActivity.start(getContext(), bean);
                        break;
                    default:
                        CheckTaskDetailActivity.start(getContext(), bean);
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The stored user's unit id scopes the query to that unit.
        User user = MMkvHelper.getInstance().getUserInfo();
        // Reset so that the next load-more asks for page 2.
        pageNo = 1;
        EasyHttp.get(this)
                .api(new CheckTaskListApi()
                        .setPageNo(pageNo)
                        .setCheckObj(user.getUnitId())
                        .setPageSize(20))
                .request(new HttpCallback<HttpData<CommonList<CheckTaskInfo>>>(this) {

                    @Override
                    public void onSucceed(HttpData<CommonList<CheckTaskInfo>> data) {
                        // A null or empty record list shows the empty hint and leaves the
                        // adapter's existing rows in place.
                        if (data.getData().getRecords() != null && data.getData().getRecords().size() > 0) {
                            // setList replaces the rows, so a refresh drops every page that
                            // load-more had appended.
                            baseAdapter.setList(data.getData().getRecords());
                            baseAdapter.notifyDataSetChanged();
                            showComplete();
                        } else {
                            showEmpty();
                        }
                    }

                    @Override
                    public void onEnd(@NonNull Call call) {
                        super.onEnd(call);
                        // Placed in onEnd so the refresh spinner stops once the request ends,
                        // whether or not it succeeded.
                        mRefreshLayout.finishRefresh();
                    }
                });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request. With 20 per page, the first load-more asks for page 2,
        // which holds records 21 to 40.
        pageNo++;
        User user = MMkvHelper.getInstance().getUserInfo();
        EasyHttp.get(this)
                .api(new CheckTaskListApi()
                        .setPageNo(pageNo)
                        .setCheckObj(user.getUnitId())
                        .setPageSize(20))
                .request(new HttpCallback<HttpData<CommonList<CheckTaskInfo>>>(this) {
                    @Override
                    public void onSucceed(HttpData<CommonList<CheckTaskInfo>> data) {
                        // A null page or record list appends nothing, but the spinner still stops
                        // and pageNo stays advanced.
                        if (data.getData() != null && data.getData().getRecords() != null) {
                            // Appends after the rows that initData and earlier pages loaded.
                            baseAdapter.addData(data.getData().getRecords());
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
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reloads from page 1; initData also resets pageNo.
        initData();
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    @Override
    public void onHandleFrameMessage(Message msg) {
        super.onHandleFrameMessage(msg);
        // Only message code 5001 triggers a reload here; any other code is left to the superclass.
        if (msg.what == 5001) {
            initData();
        }
    }

    /**
     * Binds each CheckTaskInfo to an item_check_task_info row: the task name, the label name, and
     * a review-status badge whose colour, background and text depend on the status code.
     */
    private static class BaseCheckTaskAdapter extends BaseQuickAdapter<CheckTaskInfo, BaseViewHolder> {

        public BaseCheckTaskAdapter(@Nullable List<CheckTaskInfo> data) {
            super(R.layout.item_check_task_info, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, CheckTaskInfo data) {
            // Holders are never reused, so when a status matches no case below, the badge keeps
            // its layout defaults rather than another row's styling.
            helper.setIsRecyclable(false);
            helper.setText(R.id.low_action_name, data.getTaskName());
            helper.setText(R.id.low_action_content, data.getLabelName());

            TextView verifyIndicator = helper.getView(R.id.low_action_verify);
            // Four codes are styled; any other value leaves the badge unchanged, and a null status
            // throws.
            switch (data.getReviewStatus()) {
                case "00"://待复核
                    verifyIndicator.setTextColor(ContextCompat.getColor(getContext(), R.color.org_EF9A00));
                    verifyIndicator.setBackgroundResource(R.drawable.org_circle_5);
                    verifyIndicator.setText(getContext().getString(R.string.low_verify_status_review));
                    break;
                case "01"://已复核
                    verifyIndicator.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_019BFD));
                    verifyIndicator.setBackgroundResource(R.drawable.blu_circle_5);
                    verifyIndicator.setText(getContext().getString(R.string.low_verify_status_reviewed));
                    break;
                case "02":
                    verifyIndicator.setTextColor(ContextCompat.getColor(getContext(), R.color.red_FF0000));
                    verifyIndicator.setBackgroundResource(R.drawable.red_circle_5);
                    verifyIndicator.setText(getContext().getString(R.string.low_verify_status_unreview));
                    break;
                case "03"://未上传
                    verifyIndicator.setTextColor(ContextCompat.getColor(getContext(), R.color.green_1E8F26));
                    verifyIndicator.setBackgroundResource(R.drawable.green_circle_5);
                    verifyIndicator.setText(getContext().getString(R.string.low_verify_status_unupload));
                    break;
            }
        }
    }
}
