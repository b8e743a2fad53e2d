/*
 * Shows a check task passed in through the "behavior" extra, lets the user attach proof photos and
 * a remark, and submits them for review. start stores the task in the intent, and initData and
 * commitTaskAction each read it back. Photos chosen in the picker go through uploadImage one at a
 * time: each is compressed and posted, and the returned PicInfo is appended to a three-column grid
 * adapter. commitTaskAction then sends the URLs in grid order together with the task ids. On
 * success it posts message 5001 to the shared GlobalHandler and closes.
 */
package com.solladex.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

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
import com.solladex.base.http.request.AddCheckTaskApi;
import com.solladex.base.http.request.UpdateImageApi;
import com.solladex.base.http.response.CheckTaskInfo;
import com.solladex.base.http.response.PicInfo;
import com.solladex.base.util.FileUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.HiImageView;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.socks.library.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 提交审核
 */
public class CheckTaskUploadActivity extends MyActivity {

    /**
     * Binds each uploaded picture to a grid cell that loads the image from its annex URL and
     * always shows a delete icon.
     */
    class UploadImageAdapter extends BaseQuickAdapter<PicInfo, BaseViewHolder> {

        public UploadImageAdapter(List<PicInfo> picInfos) {
            super(R.layout.upload_img_item, picInfos);
        }

        @Override
        protected void convert(BaseViewHolder holder, PicInfo picInfo) {
            HiImageView imageView = holder.getView(R.id.upload_img);
            ImageView deleteImageView = holder.getView(R.id.upload_delete);
            imageView.asyncLoadImage(picInfo.getAnnexUrl());
            deleteImageView.setVisibility(View.VISIBLE);
            deleteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the icon is tapped, not when the cell is bound, so
                    // it reflects earlier removals. notifyDataSetChanged then rebinds every cell.
                    getData().remove(holder.getLayoutPosition());
                    notifyDataSetChanged();
                }
            });
        }
    }

    @BindView(R.id.low_action)
    SettingBar lowAction;
    @BindView(R.id.low_carton_num)
    SettingBar lowCartonNum;
    @BindView(R.id.image_select)
    ImageView imageSelect;
    @BindView(R.id.low_action_image_content)
    ClearEditText lowContent;
    @BindView(R.id.low_upload_image_view)
    RecyclerView mCustomGridView;

    UploadImageAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.frame_check_task_upload;
    }

    @Override
    protected void initView() {
        // Starts with no data. Items are added only by uploadImage and removed only by the delete
        // icon.
        mAdapter = new UploadImageAdapter(null);
        mCustomGridView.setAdapter(mAdapter);
        mCustomGridView.setVerticalScrollBarEnabled(false);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        mCustomGridView.setLayoutManager(layoutManager);

        // Opens the preview with every URL in adapter order and the tapped index. For example,
        // tapping the third of five photos opens the preview at position 2.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                PicInfo picInfo = mAdapter.getItem(position);
                if (picInfo != null) {
                    ArrayList<String> imagePaths = new ArrayList<>();
                    for (PicInfo info : mAdapter.getData()) {
                        imagePaths.add(info.getAnnexUrl());
                    }
                    ImagePreviewActivity.start(mActivity, imagePaths, position);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Precondition: the activity is launched through start or with a CheckTaskInfo under
        // "behavior". Without it, the next line fails on null.
        CheckTaskInfo taskInfo = (CheckTaskInfo) getSerializable("behavior");
        lowAction.setRightText(taskInfo.getTaskName());
        // The reward is concatenated with an empty string so that it fills the format resource as
        // text.
        lowCartonNum.setRightText(getString(R.string.low_carton_num, taskInfo.getCoinReward()+""));
        if (!TextUtils.isEmpty(taskInfo.getRemark())) {
            // The remark replaces the hint only when it is non-empty; otherwise the layout's own
            // hint stays.
            lowContent.setHint(taskInfo.getRemark());
        }
    }

    @SingleClick
    @OnClick({R.id.image_select, R.id.btn_commit})
    public void onViewClicked(View view) {
        // Dispatches by view id. Both ids are wired to this method by the binding class.
        switch (view.getId()) {
            case R.id.btn_commit:
                commitTaskAction();
                break;
            case R.id.image_select:
                selectPhoto();
                break;
        }
    }

    @Permissions({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    private void selectPhoto() {
        // The picker limit shrinks as photos are added. For example, with 4 photos already in the
        // grid it asks for at most 9 - 4 = 5.
        Util.choosePhoto(mActivity, 9 - mAdapter.getData().size(), new OnResultCallbackListener<LocalMedia>() {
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
     * Uploads the picked list one item at a time by recursion, so grid order follows pick order.
     * Each call takes the first item and compresses it to a file before posting it. On success the
     * returned PicInfo is appended and the item is removed from the caller's list before the call
     * repeats on the rest. If a request does not succeed, onSucceed never runs and the remaining
     * items are not uploaded. An empty list does nothing.
     */
    final void uploadImage(List<LocalMedia> result) {
        if (result.size() > 0) {
            LocalMedia localMedia = result.get(0);
            try {
                // Prefers the real path and falls back to getPath when the real path is empty.
                String path = TextUtils.isEmpty(localMedia.getRealPath()) ? localMedia.getPath() : localMedia.getRealPath();
                KLog.i("压缩前的 file" + "  大小是  " + FileUtils.formatFileSize(FileUtils.getFileSize(new File(path))));
                File file = HiManager.getBean(Compressor.class).compressToFile(new File(
                        path));
                KLog.i("压缩后的 file" + "  大小是  " + FileUtils.formatFileSize(FileUtils.getFileSize(file)));
                EasyHttp.post(this)
                        .api(new UpdateImageApi(file))
                        .request(new HttpCallback<HttpData<PicInfo>>(this) {

                            @Override
                            public void onSucceed(HttpData<PicInfo> data) {
                                mAdapter.addData(data.getData());
                                // Removing the finished item is what advances the recursion.
                                // Without it, the next call would take the same first item again
                                // and upload it repeatedly.
                                result.remove(localMedia);
                                if (result.size() > 0) {
                                    uploadImage(result);
                                }
                            }
                        });
            } catch (Exception e) {
                // Any failure while reading or compressing is reported with a toast, and the
                // remaining items in this batch are skipped.
                KLog.i("读取文件出错");
                toast("读取文件出错");
            }
        }
    }

    private void commitTaskAction() {
        // At least one uploaded photo is required before submitting.
        if (mAdapter.getItemCount() == 0) {
            toast("请提交凭证照片");
            return;
        }
        ArrayList<String> imagePaths = new ArrayList<>();
        for (PicInfo info : mAdapter.getData()) {
            imagePaths.add(info.getAnnexUrl());
        }
        CheckTaskInfo taskInfo = (CheckTaskInfo) getSerializable("behavior");
        // The request carries the task's check object, task id and review id, plus the photo URLs
        // in grid order and the remark field's text, which may be empty.
        EasyHttp.post(this).api(new AddCheckTaskApi()
                .setCheckObj(taskInfo.getCheckObj())
                .setTaskId(taskInfo.getTaskId())
                .setReviewId(taskInfo.getReviewId())
                .setProveImages(imagePaths)
                .setRemark(lowContent.getText().toString())
        ).request(new HttpCallback<HttpData<String>>(this) {

            @Override
            public void onSucceed(HttpData<String> result) {
                toast("上传成功");
                // The shared handler receives message 5001 before the screen closes.
                HiManager.getBean(GlobalHandler.class).sendEmptyMessage(5001);
                finish();
            }
        });
    }

    /**
     * 跳转之后上传图片   审核任务信息
     */
    @DebugLog
    public static void start(Context context, CheckTaskInfo taskInfo) {
        Intent intent = new Intent(context, CheckTaskUploadActivity.class);
        // Stores the task under "behavior", the key that initData and commitTaskAction read.
        intent.putExtra("behavior", taskInfo);
        context.startActivity(intent);
    }
}
