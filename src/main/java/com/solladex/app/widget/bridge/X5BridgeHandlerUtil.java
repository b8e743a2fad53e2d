/*
 * Wires a bridge web view to native features: returning the cached user to the page, switching app
 * pages, opening a share dialog, and handing downloads to an external app. registerHandler reads
 * the user from MMkvHelper once, when it is called. It registers these handlers only if a user is
 * cached. Without a cached user, only the library's DefaultHandler is installed and downloads are
 * not intercepted.
 */
package com.solladex.app.widget.bridge;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.solladex.app.R;
import com.solladex.app.ui.dialog.ShareDialog;
import com.solladex.base.GlobalHandler;
import com.solladex.base.HiManager;
import com.solladex.base.cache.MMkvHelper;
import com.solladex.base.http.response.User;
import com.solladex.base.util.JsonUtil;
import com.hjq.toast.ToastUtils;
import com.rendalio.umeng.Platform;
import com.rendalio.umeng.UmengShare;
import com.tencent.smtt.sdk.DownloadListener;

import org.json.JSONObject;

public class X5BridgeHandlerUtil {

    /**
     * Serves as the share dialog's context and starts the download view intent.
     */
    private AppCompatActivity activity;
    private X5BridgeWebView x5BridgeWebView;

    public X5BridgeHandlerUtil(AppCompatActivity activity, X5BridgeWebView x5BridgeWebView) {
        this.activity = activity;
        this.x5BridgeWebView = x5BridgeWebView;
    }

    public void registerHandler() {
        // Installed first so that a default handler exists even when no user is cached; it is
        // replaced further down when one is.
        this.x5BridgeWebView.setDefaultHandler(new DefaultHandler());
        User userInfo = MMkvHelper.getInstance().getUserInfo();
        if (userInfo != null) {
            // Serialized once here; later changes to the cached user reach the page only if
            // registerHandler runs again.
            String userStr = JsonUtil.toStringFromEntity(userInfo);
            // web调用接口，获取用户信息
            this.x5BridgeWebView.registerHandler(X5BridgeHandleName.GET_USER_INFO, new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction callBackFunction) {
                    callBackFunction.onCallBack(userStr);
                }
            });
            // web调用接口，跳转指定页面
            this.x5BridgeWebView.registerHandler(X5BridgeHandleName.GOTO_PAGE, new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction callBackFunction) {
                    // Data must be non-null, since switching on a null String throws
                    // NullPointerException. Values other than the two listed do nothing, and the
                    // callback is never invoked for this handler.
                    switch (data) {
                        case "personal":
                            // Each accepted value posts its own empty message to the shared
                            // GlobalHandler bean, which performs the page switch.
                            HiManager.getBean(GlobalHandler.class).sendEmptyMessage(5004);
                            break;
                        case "unit":
                            HiManager.getBean(GlobalHandler.class).sendEmptyMessage(5005);
                            break;
                    }
                }
            });
            // web调用接口，分享
            this.x5BridgeWebView.registerHandler(X5BridgeHandleName.SHARE, (data, callBackFunction) -> {
                try {
                    JSONObject object = new JSONObject(data);
                    new ShareDialog.Builder(activity)
                            .setShareLogo(R.mipmap.logo2)
                            .setShareTitle(object.optString("title"))
                            .setShareUrl(object.optString("content_url"))
                            .setShareDescription(object.optString("content"))
                            .setListener(new UmengShare.OnShareListener() {
                                @Override
                                public void onSucceed(Platform platform) {
                                    ToastUtils.show("分享成功");
                                }

                                @Override
                                public void onError(Platform platform, Throwable throwable) {
                                    // Shows the throwable's own message, so the text depends on
                                    // what the share library reports.
                                    ToastUtils.show(throwable.getMessage());
                                }

                                @Override
                                public void onCancel(Platform platform) {
                                    ToastUtils.show("分享取消");
                                }
                            })
                            .show();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            });
            // 设置默认接口
            this.x5BridgeWebView.setDefaultHandler(new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction callBackFunction) {
                    callBackFunction.onCallBack(userStr);
                }
            });

            // 设置web内下载链接
            this.x5BridgeWebView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                    // The download URL is opened as a browsable view intent for another app to
                    // handle; user agent, MIME type and length are not used.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse(url));
                    activity.startActivity(intent);
                }
            });
        }
    }

}
