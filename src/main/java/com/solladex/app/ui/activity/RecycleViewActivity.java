/*
 * Screen that shows a vertical list of strings in a RecyclerView inside a SmartRefreshLayout. The
 * static start method is routed through DebugLogAspect, and the aspect proceeds into
 * start_aroundBody0 to launch the activity. initView wires the layout manager, an adapter over
 * mList and the refresh listener, and a pull-to-refresh reruns initData. The nested adapter binds
 * each string to two text views of a row layout.
 */
package com.solladex.app.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solladex.app.R;
import com.solladex.app.action.StatusAction;
import com.solladex.app.aop.DebugLog;
import com.solladex.app.aop.DebugLogAspect;
import com.solladex.app.common.MyActivity;
import com.solladex.app.widget.HintLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RecycleViewActivity extends MyActivity implements StatusAction, OnRefreshLoadMoreListener {

    /**
     * Holds the DebugLog annotation of start, read by reflection on the first call and reused
     * after that.
     */
    private static Annotation ajc$anno$0;
    /**
     * Describes the execution of start. It is built by the static initializer, so it is ready
     * before start is first called.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    HintLayout mHintLayout;
    private SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    List<String> mList = new ArrayList<>();
    BaseClassInfoAdapter baseAdapter;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("RecycleViewActivity.java", RecycleViewActivity.class);
        // The modifier string "9" is the sum of the public (1) and static (8) modifier bits,
        // matching the declaration of start.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "start", "com.solladex.app.ui.activity.RecycleViewActivity",
                        "android.content.Context", "context", "", "void"), 44);
    }

    // Routes the call through DebugLogAspect, which then runs start_aroundBody0
    @DebugLog
    public static void start(Context context) {
        try {
            // this and target are null because start is static; context is the only argument
            // recorded.
            JoinPoint point = Factory.makeJP(ajc$tjp_0, null, null, context);
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            // The slot order must match the casts in RecycleViewActivity$AjcClosure1.run: slot 0
            // is the context and slot 1 is the join point.
            Object[] state = {context, point};
            ProceedingJoinPoint proceedingPoint = new RecycleViewActivity$AjcClosure1(state).linkClosureAndJoinPoint(65536);
            Annotation annotation = ajc$anno$0;
            // Only the first call pays for the reflective lookup; later calls take the cached
            // value.
            if (annotation == null) {
                annotation = RecycleViewActivity.class.getDeclaredMethod("start", Context.class)
                        .getAnnotation(DebugLog.class);
                ajc$anno$0 = annotation;
            }
            aspect.aroundJoinPoint(proceedingPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            // rethrow$ throws the original throwable unchanged, so checked exceptions from the
            // aspect pass through without being wrapped.
            throw rethrow$(throwable);
        }
    }

    /**
     * Starts RecycleViewActivity with an explicit intent built from the given context.
     */
    static final void start_aroundBody0(Context context, JoinPoint point) {
        context.startActivity(new Intent(context,RecycleViewActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frame_recycle;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.rl_refresh);
        mRecyclerView = findViewById(R.id.rv_list);
        // The adapter is built over mList, which is still empty at this point.
        baseAdapter = new   BaseClassInfoAdapter(mList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(baseAdapter);
        mRefreshLayout.setOnRefreshListener(this);
    }
    @Override
    protected void initData() {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh reloads the screen by running initData again.
        initData();

    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Inflates item_my_class_info for each row and shows that row's string.
     */
    private static class BaseClassInfoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public BaseClassInfoAdapter(List<String> data) {
            super(R.layout.item_my_class_info, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // Both text views show the same string. For a null item, the second view shows "null",
            // because item + "" turns null into that text.
            helper.setText(R.id.class_name, item);
            helper.setText(R.id.course_name, item + "");
        }
    }
}
