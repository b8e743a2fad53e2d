/*
 * Sends the page's share call over the bridge and drives the share dialog it opens. Without WeChat
 * installed, tapping its entry shows a toast and starts nothing; after installWeChat, it sends
 * ACTION_SEND to com.tencent.mm with the title, content and URL. platform finds a dialog entry by
 * its label.
 */
package com.solladex.app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solladex.app.R;
import com.solladex.app.ui.activity.BrowserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends WebTestCase {

    /**
     * The data value is a JSON string inside the message JSON, so its inner quotes are escaped
     * twice.
     */
    private static final String SHARE = "{\"handlerName\":\"share\",\"data\":"
            + "\"{\\\"title\\\":\\\"低碳知识答题\\\",\\\"content_url\\\":\\\"https://h5.example/answer\\\",\\\"content\\\":\\\"每日一题，答对得碳币\\\"}\"}";

    @Test
    public void thePagesShareGoesToWeChatAndTheResultIsToasted() throws Exception {
        loginAs("1001");
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class,
                new Intent(app(), BrowserActivity.class).putExtra("url", server.getBaseUrl() + "pages/GO_ANSWER.html")).setup().get();

        // without WeChat the share fails
        BridgeTest.send(systemView(browser), SHARE);
        platform(ShadowDialog.getLatestDialog(), "微信").performClick();
        assertEquals("没有安装应用", ShadowToast.getTextOfLatestToast());
        // A failed share must not start any activity.
        assertNull(nextStartedActivity());

        WeChatTest.installWeChat();
        BridgeTest.send(systemView(browser), SHARE);
        Dialog dialog = ShadowDialog.getLatestDialog();
        platform(dialog, "微信").performClick();
        // Picking a platform closes the dialog.
        assertFalse(dialog.isShowing());
        Intent sent = nextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("低碳知识答题", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // EXTRA_TEXT joins title, content and URL with newlines, in that order.
        assertEquals("低碳知识答题\n每日一题，答对得碳币\nhttps://h5.example/answer", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Matches entries by their visible label; any child that is not a TextView makes the cast
     * fail.
     */
    private static View platform(Dialog dialog, String name) {
        ViewGroup platforms = dialog.findViewById(R.id.ll_dialog_share_platforms);
        for (int i = 0; i < platforms.getChildCount(); i++) {
            if (((TextView) platforms.getChildAt(i)).getText().toString().equals(name)) {
                return platforms.getChildAt(i);
            }
        }
        throw new AssertionError("no platform " + name);
    }
}
