/*
 * Lets the user submit photo evidence for one rule-based behavior record, either a new one or an
 * edit of an existing one. The record's data (LowBehaviorInfo) comes from the launching intent; if
 * there is none, it is fetched with LowBehaviorOneApi using the "type" extra. initSelectData then
 * fills the labels and shows at most one extra input row, chosen by rule code. Picked or captured
 * photos go through uploadImage, which compresses and uploads them one at a time and appends each
 * returned URL to the grid adapter. On submit, the photos and the visible inputs are checked, then
 * the record is either posted as new or sent as an update with PUT, and a message goes to the
 * global handler before the screen closes; tempInfo and the adapter's list are the state these
 * steps share.
 */
package com.solladex.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solladex.app.R;
import com.solladex.app.aop.DebugLog;
import com.solladex.app.aop.Permissions;
import com.solladex.app.aop.SingleClick;
import com.solladex.app.common.MyActivity;
import com.solladex.app.util.Util;
import com.solladex.base.GlobalHandler;
import com.solladex.base.HiManager;
import com.solladex.base.compressor.Compressor;
import com.solladex.base.http.model.HttpData;
import com.solladex.base.http.request.AddLowBehaviorApi;
import com.solladex.base.http.request.LowBehaviorOneApi;
import com.solladex.base.http.request.UpdateImageApi;
import com.solladex.base.http.response.LowBehaviorInfo;
import com.solladex.base.http.response.LowBehaviorOne;
import com.solladex.base.http.response.PicInfo;
import com.solladex.base.util.FileUtils;
import com.solladex.base.util.StringUtil;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.HiImageView;
import com.hjq.widget.view.RegexEditText;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.socks.library.KLog;
import com.tencent.mmkv.MMKV;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LowCartonUploadActivity extends MyActivity {

    /**
     * Stores behaviorInfo under the "behavior" key, which initView reads back; when the screen is
     * opened without this extra, initData loads the info from the server instead.
     */
    @DebugLog
    public static void start(Context context, LowBehaviorInfo behaviorInfo) {
        Intent intent = new Intent(context, LowCartonUploadActivity.class);
        intent.putExtra("behavior", behaviorInfo);
        context.startActivity(intent);
    }

    /**
     * The mileage text typed here is required, and sent, only while the lowActionMileage row is
     * visible.
     */
    @BindView(R.id.low_action_mileage_hint)
    RegexEditText lowActionMileageHint;
    @BindView(R.id.low_action_image_content)
    ClearEditText lowContent;
    @BindView(R.id.low_carton_num)
    SettingBar lowCartonNum;
    @BindView(R.id.low_action)
    SettingBar lowAction;
    @BindView(R.id.low_action_num)
    SettingBar lowActionNum;
    @BindView(R.id.low_action_name)
    SettingBar lowActionName;
    @BindView(R.id.low_action_mileage)
    SettingBar lowActionMileage;
    @BindView(R.id.low_action_name_hit)
    RegexEditText lowActionNameHit;

    @BindView(R.id.low_upload_image_view)
    RecyclerView mCustomGridView;

    /**
     * Only the starting list given to the adapter; when an existing record is edited it holds that
     * record's credential photos, so the grid opens with them. After that, code reads
     * mAdapter.getData() rather than this field.
     */
    private List<String> imgList = new ArrayList<>();

    UploadImageAdapter mAdapter;

    @BindView(R.id.image_select)
    ImageView imageSelect;
    @BindView(R.id.photo_num_view)
    AppCompatTextView mPhotoNumView;
    /**
     * Stays null until the intent or the network request supplies it; while it is null, both
     * buttons only show a toast.
     */
    private LowBehaviorInfo tempInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.frame_low_carton_upload;
    }

    /**
     * The intent is read before the adapter is created so that existing photos are part of its
     * first list.
     */
    @Override
    protected void initView() {

        tempInfo = (LowBehaviorInfo) getSerializable("behavior");
        if (tempInfo != null) {

            imgList = tempInfo.getCredentialsPhotos();

            initSelectData(tempInfo);
        }
        mAdapter = new UploadImageAdapter(imgList);
        mCustomGridView.setAdapter(mAdapter);
        mCustomGridView.setVerticalScrollBarEnabled(false);
        // Shows the photos in three columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        mCustomGridView.setLayoutManager(gridLayoutManager);

        //设置点击事件
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                //查看大图
                ImagePreviewActivity.start(mActivity, mAdapter.getData(), position);
            }
        });
    }

    /**
     * Each cell loads its URL asynchronously and always shows a delete button that removes that
     * entry from the shared list.
     */
    class UploadImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public UploadImageAdapter(List<String> list) {
            super(R.layout.upload_img_item, list);
        }

        @Override
        protected void convert(BaseViewHolder holder, String item) {
            HiImageView hiImageView = holder.getView(R.id.upload_img);
            ImageView delImg = holder.getView(R.id.upload_delete);
            hiImageView.asyncLoadImage(item);
            delImg.setVisibility(View.VISIBLE);
            delImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not when the cell was bound, so
                    // the right row is removed even after earlier deletions.
                    getData().remove(holder.getLayoutPosition());
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    protected void initData() {
        // Only runs the request when initView found no intent data, so an edited record is never
        // replaced by the rule defaults.
        if (tempInfo == null) {
            String type = getString("type");
            EasyHttp.post(this).api(new LowBehaviorOneApi().setRuleCode(type)).request(new HttpCallback<HttpData<LowBehaviorOne>>(this) {
                @Override
                public void onSucceed(HttpData<LowBehaviorOne> data) {
                    if (data.getData() != null) {
                        LowBehaviorOne lowBehaviorOne = data.getData();
                        LowBehaviorInfo info = new LowBehaviorInfo();

                        info.setRuleName(lowBehaviorOne.getRuleName());
                        info.setCoinReward(lowBehaviorOne.getGreenCoin());
                        info.setRemark(lowBehaviorOne.getRemark());
                        info.setRuleCode(lowBehaviorOne.getRuleCode());
                        // Concatenating with an empty string turns the numeric count into the
                        // String the setter expects.
                        info.setNumber(lowBehaviorOne.getNumber() + "");
                        info.setIsCamera(lowBehaviorOne.getIsCamera());
                        info.setPhotoNumber(lowBehaviorOne.getPhotoNumber());

                        tempInfo = info;
                        initSelectData(tempInfo);
                    } else toast("暂无数据");
                }
            });
        }
    }

    @SingleClick
    @OnClick({R.id.btn_commit, R.id.image_select})
    public void onViewClicked(View view) {
        // @SingleClick guards against repeated taps.
        switch (view.getId()) {
            case R.id.image_select:
                if (tempInfo != null) {
                    // A getIsCamera value of 0 opens the gallery picker, which gets its limit from
                    // the remaining slots. Any other value opens the camera, which takes one shot,
                    // so the limit is checked here first: with getPhotoNumber 3 and three photos
                    // already in the list, only the toast is shown.
                    if (tempInfo.getIsCamera() == 0) {
                        //选择照片
                        selectPhoto(tempInfo.getPhotoNumber());
                    } else {//直接添加照片
                        if (mAdapter.getData().size() >= tempInfo.getPhotoNumber()) {
                            toast("最多只能上传" + tempInfo.getPhotoNumber() + "张图片");
                        } else {
                            takePhoto();
                        }
                    }
                } else {
                    toast("暂无数据，无法提交");
                }
                break;
            case R.id.btn_commit:

                if (tempInfo != null) {


                    commitLowAction(tempInfo);
                } else {
                    toast("暂无数据，无法提交");
                }
                break;
        }
    }

    /**
     * Can be called from initView or later from the network callback, so it first hides every
     * optional row and only then shows the one for this rule code. A code outside the listed cases
     * leaves all three rows hidden.
     */
    private void initSelectData(LowBehaviorInfo info) {
        //先隐藏所有输入项
        lowActionNum.setVisibility(View.GONE);
        lowActionName.setVisibility(View.GONE);
        lowActionMileage.setVisibility(View.GONE);

        lowAction.setRightText(info.getRuleName());
        lowCartonNum.setRightText(getString(R.string.low_carton_num, "" + info.getCoinReward()));
        mPhotoNumView.setText(getString(R.string.low_photo_num, "" + info.getPhotoNumber()));
        if (!TextUtils.isEmpty(info.getRemark())) {
            lowContent.setHint(info.getRemark());
        }
        String ruleCode = info.getRuleCode();
        switch (ruleCode) {
            case "1004":
                lowActionNum.setVisibility(View.VISIBLE);
                // The quantity row is filled with "1" through the same format string used for the
                // coin reward.
                lowActionNum.setRightText(getString(R.string.low_carton_num, "1"));
                break;
            case "1005":
            case "2005":
                lowActionName.setVisibility(View.VISIBLE);
                break;
            case "2004":
                lowActionMileage.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Permissions({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"})
    private void selectPhoto(int num) {
        // Limits the picker to the slots that are left: a limit of 5 with 2 photos already in the
        // list allows 3 more.
        Util.choosePhoto(mActivity, (num - mAdapter.getData().size()), new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {
                //选择照片回调
                uploadImage(result);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Permissions({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA"})
    private void takePhoto() {
        Util.takePhoto(mActivity, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> result) {

                uploadImage(result);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 压缩并逐张上传凭证图片
     *
     * @param result 待上传的图片
     */
    final void uploadImage(List<LocalMedia> result) {
        if (result.size() > 0) {
            LocalMedia localMedia = result.get(0);
            try {
                String path;
                // Uses getRealPath when it is present and falls back to getPath otherwise.
                if (TextUtils.isEmpty(localMedia.getRealPath())) {
                    path = localMedia.getPath();
                } else {
                    path = localMedia.getRealPath();
                }

                KLog.i("压缩前的 file  大小是  " + FileUtils.formatFileSize(FileUtils.getFileSize(new File(path))));

                // The file is compressed before upload, and its size is logged before and after.
                File file = HiManager.getBean(Compressor.class).compressToFile(new File(path));

                KLog.i("压缩后的 file  大小是  " + FileUtils.formatFileSize(FileUtils.getFileSize(file)));

                EasyHttp.post(this).api(new UpdateImageApi(file)).request(new HttpCallback<HttpData<PicInfo>>(this) {
                    @Override
                    public void onSucceed(HttpData<PicInfo> data) {

                        mAdapter.addData(data.getData().getAnnexUrl());

                        result.remove(localMedia);
                        if (result.size() > 0) {
                            uploadImage(result);
                        }
                    }

                });
            } catch (Exception e) {
                KLog.i("读取文件出错");
                toast("读取文件出错");
            }
        }
    }

    /**
     * Checks run in this order and stop at the first failure: at least one photo, then each
     * visible input row. A hidden row is never checked, and its field is sent as null.
     */
    private void commitLowAction(LowBehaviorInfo info) {
        if (mAdapter.getItemCount() == 0) {
            toast("请提交凭证照片");
            return;
        }
        if (lowActionNum.getVisibility() == View.VISIBLE) {
            //存在内容时，判断输入内容
            if (TextUtils.isEmpty(lowActionNum.getRightText().toString())) {
                //未输入内容提示
                toast("请输入数量");
                return;
            }
        }
        if (lowActionName.getVisibility() == View.VISIBLE) {
            //存在内容时，判断输入内容
            if (TextUtils.isEmpty(lowActionNameHit.getText().toString())) {
                //未输入内容提示
                toast("请输入名称");
                return;
            }
        }
        if (lowActionMileage.getVisibility() == View.VISIBLE) {
            //存在内容时，判断输入内容
            if (TextUtils.isEmpty(lowActionMileageHint.getText().toString())) {
                //未输入内容提示
                toast("请输入里程数");
                return;
            }
        }
        // Uses tempInfo's status rather than info's, which is the same object as the one passed in
        // from onViewClicked.
        if (tempInfo.getStatus() == 3) {
            //状态为3时更新已有记录
            updateLowCarton(info);
        } else {
            //否则新增记录
            addLowCarton(info);
        }
    }


    private void addLowCarton(LowBehaviorInfo info) {

        // Joins the adapter's URL list with ',' through listToString and wraps the result in
        // square brackets for the photo field.
        String jsonString = "[" + StringUtil.listToString(mAdapter.getData(), ',') + "]";
        //mmkv读取actId
        String actId = MMKV.mmkvWithID("hi_step", MMKV.MULTI_PROCESS_MODE).decodeString("actId", "");

        // The quantity is always "1" and the status always 1. An empty name or mileage is sent as
        // null rather than as an empty string.
        EasyHttp.post(this).api(new AddLowBehaviorApi()
                .setActId(actId)
                .setConfigId(info.getConfigId())
                .setCoinReward(info.getCoinReward() + "")
                .setNumber("1")
                .setPhoto(jsonString)
                .setRuleCode(info.getRuleCode())
                .setStatus(1)
                .setBehavior_name(TextUtils.isEmpty(lowActionNameHit.getText().toString()) ? null : lowActionNameHit.getText().toString())
                .setRemark(lowContent.getText().toString())
                .setKilometre((TextUtils.isEmpty(lowActionMileageHint.getText().toString()) ? null : lowActionMileageHint.getText().toString())))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {

                        toast("上传成功");
                        // Message 5001 is sent to the shared GlobalHandler before the screen
                        // closes, so any code listening there can react to the new submission.
                        HiManager.getBean(GlobalHandler.class).sendEmptyMessage(5001);

                        finish();

                    }

                });
    }

    /**
     * Sends the same fields as addLowCarton, plus the record's checkId, as a PUT request so the
     * existing record is changed instead of a new one being created.
     */
    private void updateLowCarton(LowBehaviorInfo info) {

        String jsonString = "[" + StringUtil.listToString(mAdapter.getData(), ',') + "]";
        //mmkv读取actId
        String actId = MMKV.mmkvWithID("hi_step", MMKV.MULTI_PROCESS_MODE).decodeString("actId", "");

        EasyHttp.put(this).api(new AddLowBehaviorApi()
                .setConfigId(info.getConfigId())
                .setCoinReward(info.getCoinReward() + "")
                .setNumber("1")
                .setActId(actId)
                .setCheckId(info.getCheckId()).setStatus(1)
                .setPhoto(jsonString)
                .setRuleCode(info.getRuleCode())
                .setBehavior_name(TextUtils.isEmpty(lowActionNameHit.getText().toString()) ? null : lowActionNameHit.getText().toString())
                .setRemark(lowContent.getText().toString())
                .setKilometre((TextUtils.isEmpty(lowActionMileageHint.getText().toString()) ? null : lowActionMileageHint.getText().toString())))
                .request(new HttpCallback<HttpData<String>>(this) {
                    @Override
                    public void onSucceed(HttpData<String> data) {

                        toast("上传成功");
                        HiManager.getBean(GlobalHandler.class).sendEmptyMessage(5001);

                        finish();

                    }

                });
    }
}
