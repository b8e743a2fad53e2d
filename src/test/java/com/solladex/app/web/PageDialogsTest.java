/*
 * Calls BrowserActivity's WebChromeClient the way the engine would for a page's alert, confirm,
 * prompt and file input. It checks the app's dialog for each one and the result handed back to the
 * page. Every JsResult is built with a receiver that appends it to one list, so completed results
 * can be counted. ImageParams supplies the file-input parameters.
 */
package com.solladex.app.web;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.solladex.app.R;
import com.solladex.app.ui.activity.BrowserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The page's alert, confirm, prompt and file input, as the engine hands them to the view's chrome client. */
public class PageDialogsTest extends WebTestCase {

    @Test
    public void alertConfirmPromptAndFileChooserShowTheAppsDialogsAndAnswerThePage() {
        loginAs("1001");
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class,
                new Intent(app(), BrowserActivity.class).putExtra("url", server.getBaseUrl() + "pages/GO_ANSWER.html")).setup().get();
        WebView view = systemView(browser);
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        String url = server.getBaseUrl() + "pages/GO_ANSWER.html";
        // Each result's receiver appends it here once the result is confirmed or cancelled, so the
        // list size counts answers that reached the page side.
        List<JsResult> answered = new ArrayList<>();

        // alert: the hint dialog shows the message and, once it closes by itself, the page goes on
        JsResult alert = new JsResult(answered::add);
        // True tells the engine the app shows the alert itself.
        assertTrue(chrome.onJsAlert(view, url, "答题完成", alert));
        assertEquals("答题完成", text(ShadowDialog.getLatestDialog(), R.id.tv_dialog_message));
        // 2500 ms lets the hint dialog close itself; exactly one answer, a confirm, must then have
        // been given.
        idleFor(2500);
        assertEquals(1, answered.size());
        assertTrue(alert.getResult());

        // confirm: cancel answers false
        JsResult confirm = new JsResult(answered::add);
        chrome.onJsConfirm(view, url, "确定提交吗？", confirm);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定提交吗？", text(dialog, R.id.tv_dialog_message));
        dialog.findViewById(R.id.tv_dialog_cancel).performClick();
        assertTrue(shadowOf(confirm).wasCancelled());

        // prompt: the typed text goes back to the page
        JsPromptResult prompt = new JsPromptResult(answered::add);
        // The prompt's default value must appear pre-filled in the input.
        chrome.onJsPrompt(view, url, "请输入昵称", "张三", prompt);
        dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.et_dialog_input);
        assertEquals("张三", input.getText().toString());
        input.setText("小张");
        dialog.findViewById(R.id.tv_dialog_confirm).performClick();
        // The page receives the edited text, not the default.
        assertEquals("小张", prompt.getStringResult());

        // file input: with storage granted the system chooser opens and the picked file goes to the page
        shadowOf(app()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        List<Uri[]> picked = new ArrayList<>();
        // The callback collects whatever Uri arrays the app passes back.
        chrome.onShowFileChooser(view, picked::add, new ImageParams());
        ShadowActivity.IntentForResult chooser = shadowOf(browser).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Delivers the pick back to the activity; the page must get an array holding just that one
        // URI.
        shadowOf(browser).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertArrayEquals(new Uri[]{photo}, picked.get(0));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** What the engine passes for {@code <input type="file" accept="image/*">}. */
    private static final class ImageParams extends WebChromeClient.FileChooserParams {
        @Override
        public int getMode() {
            // A single-file open, matching an input without the multiple attribute.
            return MODE_OPEN;
        }

        @Override
        public String[] getAcceptTypes() {
            return new String[]{"image/*"};
        }

        @Override
        public boolean isCaptureEnabled() {
            return false;
        }

        @Override
        public CharSequence getTitle() {
            return null;
        }

        @Override
        public String getFilenameHint() {
            return null;
        }

        @Override
        public Intent createIntent() {
            // The intent the engine would build for an openable image.
            return new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        }
    }
}
