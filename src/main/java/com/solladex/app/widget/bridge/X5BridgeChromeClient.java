/*
 * Routes a page's JavaScript alert, confirm and prompt requests and its file-input requests to the
 * app's own dialogs and the system file picker. Each JS handler shows a dialog and returns true at
 * once. The JsResult is then completed later by the dialog's listener. File choosing first
 * requests storage permission through XXPermissions. It then starts a chooser through the hosting
 * HiBaseFrame and passes the picked URIs to the page's ValueCallback.
 */
package com.solladex.app.widget.bridge;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.solladex.app.R;
import com.solladex.app.ui.dialog.HintDialog;
import com.solladex.app.ui.dialog.InputDialog;
import com.solladex.app.ui.dialog.MessageDialog;
import com.solladex.base.HiBaseDialog;
import com.solladex.base.HiBaseFrame;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.List;

/**
 * desc       : 用应用内对话框处理网页的 JS 弹窗与文件选择
 */
public class X5BridgeChromeClient extends WebChromeClient {

    /**
     * Supplies both the Context for every dialog and the Activity used for file choosing; the
     * constructor guarantees it is never null.
     */
    private final X5BridgeWebView mWebView;

    public X5BridgeChromeClient(X5BridgeWebView webView) {
        mWebView = webView;

        // The null check runs after assignment, so a null web view fails at construction rather
        // than when the page first opens a dialog.
        if (mWebView == null) {
            throw new IllegalArgumentException("are you ok?");
        }
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        // The alert is confirmed on dismiss, whatever closes the dialog, so the page's script
        // always resumes.
        new HintDialog.Builder(mWebView.getContext())
                .setIcon(R.drawable.warning_ic)
                .setMessage(message)
                .addOnDismissListener(dialog -> result.confirm())
                .show();
        // Returning true tells the engine the app shows its own dialog, so the JsResult must be
        // confirmed or cancelled by that dialog.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
        // setCancelable(false) keeps the user from closing the dialog without a button, so the
        // result is settled through one of the two listener callbacks.
        new MessageDialog.Builder(mWebView.getContext())
                .setMessage(message)
                .setCancelable(false)
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(HiBaseDialog dialog) {
                        result.confirm();
                    }

                    @Override
                    public void onCancel(HiBaseDialog dialog) {
                        result.cancel();
                    }
                })
                .show();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
        // The page's default value is preset as editable content and its message shown as the
        // hint; confirming returns the text as edited.
        new InputDialog.Builder(mWebView.getContext())
                .setContent(defaultValue)
                .setHint(message)
                .setListener(new InputDialog.OnListener() {
                    @Override
                    public void onConfirm(HiBaseDialog dialog, String content) {
                        result.confirm(content);
                    }

                    @Override
                    public void onCancel(HiBaseDialog dialog) {
                        result.cancel();
                    }
                })
                .show();
        return true;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> callback, final FileChooserParams fileChooserParams) {
        // Only a HiBaseFrame host is used, because only it offers the startActivityForResult
        // variant with a result lambda that the picker relies on.
        Activity activity = mWebView.getActivity();
        if (activity instanceof HiBaseFrame) {
            // 申请存储权限
            XXPermissions.with(activity)
                    .permission(Permission.Group.STORAGE)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {
                            // A partial grant is treated like a refusal: the page receives null
                            // and its file request ends with no files.
                            if (allGranted) {
                                // 调用系统文件选择器
                                openSystemFileChooser((HiBaseFrame) activity, callback, fileChooserParams);
                            } else {
                                callback.onReceiveValue(null);
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                            // The page is answered before any settings screen opens, so its file
                            // input is not left waiting on the user.
                            callback.onReceiveValue(null);
                            // When the user has blocked further prompts, the app's permission
                            // settings page is opened instead of only showing a hint.
                            if (doNotAskAgain) {
                                ToastUtils.show(R.string.common_permission_fail);
                                // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                XXPermissions.startPermissionActivity(activity, permissions);
                            } else {
                                ToastUtils.show(R.string.common_permission_hint);
                            }
                        }
                    });
        }
        return true;
    }

    /**
     * 打开系统文件选择器
     */
    private void openSystemFileChooser(HiBaseFrame activity, final ValueCallback<Uri[]> callback,
                                       final WebChromeClient.FileChooserParams fileChooserParams) {
        Intent i = fileChooserParams.createIntent();
        String[] acceptTypes = fileChooserParams.getAcceptTypes();
        if (acceptTypes != null && acceptTypes.length > 0 && acceptTypes[0] != null && !"".equals(acceptTypes[0])) {
            i.putExtra(Intent.EXTRA_MIME_TYPES, acceptTypes);
        }
        // Multi-select is allowed only in MODE_OPEN_MULTIPLE; every other mode asks for a single
        // file.
        i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE);
        // 设置一个文件选择的标题
        CharSequence title = fileChooserParams.getTitle();

        // 创建选择框
        Intent chooser = Intent.createChooser(i, title);
        // A single pick arrives in getData and takes precedence; multiple picks arrive in
        // ClipData, e.g. three files give an array of three URIs in picker order.
        activity.startActivityForResult(chooser, (resultCode, data) -> {
            // Stays null when the user cancels or no data comes back; the callback is still called
            // in every branch, so the page always gets an answer.
            Uri[] results = null;
            // 接收文件选择的结果
            if (resultCode == Activity.RESULT_OK && data != null) {
                Uri result = data.getData();
                if (result != null) {
                    results = new Uri[]{result};
                } else {
                    // 多选返回clipData
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int j = 0; j < clipData.getItemCount(); j++) {
                            ClipData.Item item = clipData.getItemAt(j);
                            results[j] = item.getUri();
                        }
                    }
                }
            }
            // 将uri通过callback传递给web平台
            callback.onReceiveValue(results);
        });
    }

}
