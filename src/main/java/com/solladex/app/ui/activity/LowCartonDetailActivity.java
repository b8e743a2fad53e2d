/*
 * Shows one behavior record, received as the serializable "behavior" Intent extra, with its rule,
 * coin reward, remark, photo grid and review status. start goes through DebugLogAspect: it packs
 * its arguments into a LowCartonDetailActivity$AjcClosure1 and hands a join point to the aspect,
 * and if the aspect proceeds, the closure calls start_aroundBody0, which launches this activity.
 * initView reads behaviorInfo from the Intent, and initData relies on that field, so initData must
 * run after initView. For status 3 the screen shows the reject reason and a button that opens
 * LowCartonUploadActivity with the same record. A frame message whose what is 5001 closes the
 * screen.
 */
package com.solladex.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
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
import com.solladex.base.http.response.LowBehaviorInfo;
import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.view.HiImageView;

import java.lang.annotation.Annotation;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LowCartonDetailActivity extends MyActivity {
    /**
     * Cached DebugLog annotation of start; it is looked up by reflection on the first call and
     * reused after that.
     */
    private static Annotation ajc$anno$0;
    /**
     * Static join point that describes the execution of start; it is built once, in the static
     * initializer.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    @BindView(R.id.low_action)
    SettingBar lowAction;
    @BindView(R.id.low_carton_num)
    SettingBar lowCartonNum;
    @BindView(R.id.low_action_num)
    SettingBar lowActionNum;
    @BindView(R.id.low_action_image_content)
    AppCompatTextView lowContent;
    @BindView(R.id.low_upload_image_view)
    RecyclerView mCustomGridView;
    @BindView(R.id.low_action_name_hit)
    AppCompatTextView lowActionNameHit;
    @BindView(R.id.low_action_name)
    SettingBar lowActionName;
    @BindView(R.id.low_action_mileage_hint)
    AppCompatTextView lowActionMileageHint;
    @BindView(R.id.low_action_mileage)
    SettingBar lowActionMileage;
    @BindView(R.id.low_verify_status)
    AppCompatTextView lowVerifyStatus;
    @BindView(R.id.verify_reason)
    SettingBar verifyReason;

    @BindView(R.id.btn_commit)
    AppCompatButton btnCommit;
    @BindView(R.id.photo_num_view)
    AppCompatTextView mPhotoNumView;

    /**
     * Adapter over the record's credential photo strings; it is created in initView.
     */
    UploadImageAdapter mAdapter;
    /**
     * Record read from the Intent in initView; every later step reads it and assumes it is
     * non-null.
     */
    private LowBehaviorInfo behaviorInfo;

    static {
        ajc$preClinit();
    }

    /**
     * The modifier string "9" is Modifier.PUBLIC (1) plus Modifier.STATIC (8), which matches
     * start's public static signature.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("LowCartonDetailActivity.java", LowCartonDetailActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "start", "com.solladex.app.ui.activity.LowCartonDetailActivity",
                        "android.content.Context:com.solladex.base.http.response.LowBehaviorInfo",
                        "context:behaviorInfo", "", "void"), 80);
    }

    // Runs the body through DebugLogAspect
    @DebugLog
    public static void start(Context context, LowBehaviorInfo behaviorInfo) {
        try {
            // The join point has no this and no target, because start is static; context and
            // behaviorInfo are recorded as its arguments.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, null, null, context, behaviorInfo);
            DebugLogAspect aspect = DebugLogAspect.aspectOf();
            // The order here must match the indices LowCartonDetailActivity$AjcClosure1.run reads:
            // 0 is the context, 1 is the record and 2 is the join point.
            Object[] state = {context, behaviorInfo, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint =
                    new LowCartonDetailActivity$AjcClosure1(state).linkClosureAndJoinPoint(65536);
            Annotation annotation = ajc$anno$0;
            // The reflective lookup runs only while the cache is empty; the result is then stored
            // for later calls.
            if (annotation == null) {
                annotation = LowCartonDetailActivity.class
                        .getDeclaredMethod("start", Context.class, LowBehaviorInfo.class)
                        .getAnnotation(DebugLog.class);
                ajc$anno$0 = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (DebugLog) annotation);
        } catch (Throwable throwable) {
            // Checked throwables from the aspect propagate unchanged; they are not wrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * Real body of start: the record travels as the "behavior" extra, which initView reads back
     * under the same key.
     */
    static final void start_aroundBody0(Context context, LowBehaviorInfo behaviorInfo, JoinPoint joinPoint) {
        context.startActivity(new Intent(context, LowCartonDetailActivity.class)
                .putExtra("behavior", behaviorInfo));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frame_low_carton_detail;
    }

    @Override
    protected void initView() {
        // If getSerializable yields null, the next line throws NullPointerException.
        behaviorInfo = (LowBehaviorInfo) getSerializable("behavior");
        mAdapter = new UploadImageAdapter(behaviorInfo.getCredentialsPhotos());
        mCustomGridView.setAdapter(mAdapter);
        mCustomGridView.setVerticalScrollBarEnabled(false);
        // Three columns, so, for example, five photos fill one full row and a second row of two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        mCustomGridView.setLayoutManager(gridLayoutManager);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Opens the preview with the whole photo list and the tapped index, so the preview
                // starts at that photo.
                ImagePreviewActivity.start(mActivity, mAdapter.getData(), position);
            }
        });
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same record to the upload screen; this button is only made visible in
                // the status 3 branch below.
                LowCartonUploadActivity.start(getContext(), behaviorInfo);

            }
        });
    }

    @Override
    protected void initData() {
        lowAction.setRightText(behaviorInfo.getRuleName());
        // The coin reward is turned into a string by concatenation, for example 5 becomes "5",
        // before it is formatted into low_carton_num.
        lowCartonNum.setRightText(getString(R.string.low_carton_num, behaviorInfo.getCoinReward() + ""));
        // The remark view is hidden unless the remark is non-empty; the remark is set as the hint,
        // not as the text.
        lowContent.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(behaviorInfo.getRemark())) {
            lowContent.setVisibility(View.VISIBLE);
            lowContent.setHint(behaviorInfo.getRemark());
        }
        mPhotoNumView.setText(getString(R.string.low_photo_num, behaviorInfo.getPhotoNumber() + ""));

        // The reason bar starts hidden and is shown only by the status 3 case.
        verifyReason.setVisibility(View.GONE);
        // Any status other than 1, 2 or 3 leaves the status label as the layout defines it.
        switch (behaviorInfo.getStatus()) {
            case 1: {
                lowVerifyStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.org_EF9A00));
                lowVerifyStatus.setBackgroundResource(R.drawable.org_circle_5);
                lowVerifyStatus.setText(getContext().getString(R.string.low_verify_status_review));
            }
            break;
            case 2: {
                lowVerifyStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_019BFD));
                lowVerifyStatus.setBackgroundResource(R.drawable.blu_circle_5);
                lowVerifyStatus.setText(getContext().getString(R.string.low_verify_status_reviewed));
            }
            break;
            case 3: {
                lowVerifyStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.red_FF0000));
                lowVerifyStatus.setBackgroundResource(R.drawable.red_circle_5);
                lowVerifyStatus.setText(getContext().getString(R.string.low_verify_status_unreview));
                verifyReason.setVisibility(View.VISIBLE);
                verifyReason.setRightText(behaviorInfo.getRejectReason());
                btnCommit.setVisibility(View.VISIBLE);
            }
            break;
        }
        // A switch on a String throws NullPointerException if getRuleCode returns null; codes not
        // listed here show none of the three optional bars.
        switch (behaviorInfo.getRuleCode()) {
            case "1004":
            // Codes "1004" and "1003" share this branch and always show a fixed count of "1", not
            // a value from the record.
            case "1003": {
                lowActionNum.setVisibility(View.VISIBLE);
                lowActionNum.setRightText(getString(R.string.low_carton_num, "1"));
            }
            break;
            case "1005":
            case "2005": {
                lowActionName.setVisibility(View.VISIBLE);
                lowActionName.setRightText(behaviorInfo.getParamName());
            }
            break;
            case "2004": {
                lowActionMileage.setVisibility(View.VISIBLE);
                // The kilometre value is followed by " 公里", so 12 shows as "12 公里".
                lowActionMileage.setRightText(behaviorInfo.getKilometre() + " 公里");
            }
            break;
        }

    }

    /**
     * Inner adapter that shows the photos read-only, one upload_img_item per string.
     */
    class UploadImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public UploadImageAdapter(List<String> imgList) {
            super(R.layout.upload_img_item, imgList);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            //赋值
            HiImageView imageView = helper.getView(R.id.upload_img);
            ImageView deleteView = helper.getView(R.id.upload_delete);
            // Hides the delete control, so no photo can be removed on this screen.
            deleteView.setVisibility(View.GONE);
            imageView.asyncLoadImage(item);
        }
    }

    @Override
    public void onHandleFrameMessage(Message message) {
        super.onHandleFrameMessage(message);
        // Only what 5001 finishes the activity; all other messages are handled by the superclass
        // alone.
        if (message.what == 5001) {
            finish();
        }
    }
}
