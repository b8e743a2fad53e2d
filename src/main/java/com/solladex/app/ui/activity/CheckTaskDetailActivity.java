/*
 * Shows the details of one check task. The static start call launches the screen through the
 * DebugLog around advice: it builds a join point and a StartAroundClosure, and if the advice
 * proceeds, startAroundBody puts the task in the intent under the key "behavior". initView reads
 * that key back and sets up the proof-image grid and its click handling. initData then relies on
 * the behaviorInfo set there to fill in the name, reward, remark and review-status badge.
 */
package com.solladex.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solladex.app.R;
import com.solladex.app.aop.DebugLog;
import com.solladex.app.aop.DebugLogAspect;
import com.solladex.app.common.MyActivity;
import com.solladex.base.http.response.CheckTaskInfo;
import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.view.HiImageView;

import java.lang.annotation.Annotation;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class CheckTaskDetailActivity extends MyActivity {

    /**
     * Cached DebugLog annotation of start, read by reflection on the first call and reused
     * afterwards.
     */
    private static Annotation startAnnotation;
    /**
     * Static part describing start's signature, built once in the static initializer and passed to
     * every Factory.makeJP call.
     */
    private static final JoinPoint.StaticPart START_JOIN_POINT;

    static {
        Factory factory = new Factory("CheckTaskDetailActivity.java", CheckTaskDetailActivity.class);
        START_JOIN_POINT = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "start", "com.solladex.app.ui.activity.CheckTaskDetailActivity",
                        "android.content.Context:com.solladex.base.http.response.CheckTaskInfo", "context:behaviorInfo", "",
                        "void"), 74);
    }

    // Woven form of the @DebugLog around advice: the aspect proceeds into startAroundBody.
    @DebugLog
    public static void start(Context context, CheckTaskInfo behaviorInfo) {
        try {
            // start is static, so the join point has no this or target; only the two arguments are
            // recorded.
            JoinPoint joinPoint = Factory.makeJP(START_JOIN_POINT, null, null, context, behaviorInfo);
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            // The join point rides along as the third slot so StartAroundClosure.run can hand it
            // to startAroundBody.
            Object[] args = {context, behaviorInfo, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new StartAroundClosure(args).linkClosureAndJoinPoint(65536);
            Annotation annotation = startAnnotation;
            if (annotation == null) {
                annotation = CheckTaskDetailActivity.class
                        .getDeclaredMethod("start", Context.class, CheckTaskInfo.class).getAnnotation(DebugLog.class);
                startAnnotation = annotation;
            }
            // startAroundBody runs only if the advice proceeds through proceedingJoinPoint;
            // whatever the advice throws lands in the catch below.
            aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            // The throw keyword is there only because rethrow never returns normally; checked
            // throwables escape unwrapped.
            throw rethrow(throwable);
        }
    }

    static final void startAroundBody(Context context, CheckTaskInfo behaviorInfo, JoinPoint joinPoint) {
        Intent intent = new Intent(context, CheckTaskDetailActivity.class);
        // The key "behavior" must match the one initView reads back with getSerializable.
        intent.putExtra("behavior", behaviorInfo);
        context.startActivity(intent);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private CheckTaskInfo behaviorInfo;

    @BindView(R.id.low_action)
    SettingBar lowAction;
    @BindView(R.id.low_carton_num)
    SettingBar lowCartonNum;
    @BindView(R.id.low_action_num)
    SettingBar lowActionNum;
    @BindView(R.id.low_action_name)
    SettingBar lowActionName;
    @BindView(R.id.low_action_mileage)
    SettingBar lowActionMileage;
    @BindView(R.id.low_action_image_content)
    AppCompatTextView lowContent;
    @BindView(R.id.low_action_name_hit)
    AppCompatTextView lowActionNameHit;
    @BindView(R.id.low_action_mileage_hint)
    AppCompatTextView lowActionMileageHint;
    @BindView(R.id.low_verify_status)
    AppCompatTextView lowVerifyStatus;
    @BindView(R.id.verify_reason)
    SettingBar verifyReason;

    @Override
    protected int getLayoutId() {
        return R.layout.frame_check_task_detail;
    }

    UploadImageAdapter mAdapter;
    @BindView(R.id.low_upload_image_view)
    RecyclerView mCustomGridView;

    @Override
    protected void initView() {
        // If the extra is absent and this yields null, the next line throws NullPointerException.
        behaviorInfo = (CheckTaskInfo) getSerializable("behavior");
        mAdapter = new UploadImageAdapter(behaviorInfo.getProveImages());
        mCustomGridView.setAdapter(mAdapter);
        mCustomGridView.setVerticalScrollBarEnabled(false);
        // Three columns, so seven proof images are laid out in rows of 3, 3 and 1.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3);
        mCustomGridView.setLayoutManager(manager);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                List<String> data = mAdapter.getData();
                // The tapped position opens the preview at that image.
                ImagePreviewActivity.start(mActivity, data, position);
            }
        });
    }

    @Override
    protected void initData() {
        lowAction.setRightText(behaviorInfo.getTaskName());
        // Appending to an empty string turns the reward into text for the format string; a reward
        // of 5 becomes "5".
        lowCartonNum.setRightText(getString(R.string.low_carton_num, behaviorInfo.getCoinReward() + ""));
        // The remark view starts hidden and is shown only when the remark is non-null and
        // non-empty; the remark goes in as hint text, not as the text itself.
        lowContent.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(behaviorInfo.getRemark())) {
            lowContent.setVisibility(View.VISIBLE);
            lowContent.setHint(behaviorInfo.getRemark());
        }
        int type = 0;
        // The review code is first mapped to a small int. A null code throws NullPointerException
        // in this string switch. An unknown code such as "03" becomes -1, which no case below
        // handles, so the status view keeps its current look.
        switch (behaviorInfo.getReviewStatus()) {
            case "00":
                type = 0;
                break;
            case "01":
                type = 1;
                break;
            case "02":
                type = 2;
                break;
            default:
                type = -1;
                break;
        }
        // For example, "01" gives type 1, which paints the badge blue and sets the reviewed
        // string.
        switch (type) {
            case 0:// 待审核
                lowVerifyStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.org_EF9A00));
                lowVerifyStatus.setBackgroundResource(R.drawable.org_circle_5);
                lowVerifyStatus.setText(getContext().getString(R.string.low_verify_status_review));
                break;
            case 1:// 已审核
                lowVerifyStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_019BFD));
                lowVerifyStatus.setBackgroundResource(R.drawable.blu_circle_5);
                lowVerifyStatus.setText(getContext().getString(R.string.low_verify_status_reviewed));
                break;
            case 2:// 未审核
                lowVerifyStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.red_FF0000));
                lowVerifyStatus.setBackgroundResource(R.drawable.red_circle_5);
                lowVerifyStatus.setText(getContext().getString(R.string.low_verify_status_unreview));
                break;
        }
    }

    /**
     * Inner adapter that shares the upload item layout and is used here only for display.
     */
    class UploadImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public UploadImageAdapter(List<String> data) {
            super(R.layout.upload_img_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            HiImageView hiImageView = helper.getView(R.id.upload_img);
            ImageView deleteView = helper.getView(R.id.upload_delete);
            // The delete button from the shared layout is hidden because images on this screen can
            // only be viewed.
            deleteView.setVisibility(View.GONE);
            // Each item string is passed straight to asyncLoadImage as the image source.
            hiImageView.asyncLoadImage(item);
        }

    }
}
