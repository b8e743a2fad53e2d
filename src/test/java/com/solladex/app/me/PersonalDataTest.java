/*
 * Changes each row of the personal data screen for person account 1001. After each change it
 * checks that the server account, the cached user and the row text agree. Name and sex change
 * through input and selection dialogs. The unit is chosen in UnitSelectorActivity, whose result is
 * handed back to the data screen by hand. The avatar goes through the picture selector's static
 * listener as the picker's result. anEmptyNameIsRefused checks that a blank name never reaches the
 * server.
 */
package com.solladex.app.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.solladex.app.R;
import com.solladex.app.ui.activity.ImagePreviewActivity;
import com.solladex.app.ui.activity.PasswordResetActivity;
import com.solladex.app.ui.activity.PersonalDataActivity;
import com.solladex.app.ui.activity.PhoneResetActivity;
import com.solladex.app.ui.activity.UnitSelectorActivity;
import com.solladex.base.cache.MMkvHelper;
import com.solladex.base.http.response.CompanyInfo;
import com.solladex.server.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

public class PersonalDataTest extends MeTestCase {

    @Test
    public void rowsAreChangedAndTheServerAndTheCacheAgree() throws Exception {
        loginAs("1001");
        PersonalDataActivity activity = open(PersonalDataActivity.class);
        assertEquals("张三", text(activity, R.id.sb_person_data_name));
        assertEquals("138*****001", text(activity, R.id.sb_person_phone));
        assertEquals("南昌市生态环境局", text(activity, R.id.sb_person_data_company));
        assertEquals("男", text(activity, R.id.sb_person_data_sex));
        // This is the store's own Account object, so later assertions read its fields as the
        // server updates them.
        Store.Account account = server.store().account("1001");

        rename(activity, "张小三");
        await(() -> "张小三".equals(MMkvHelper.getInstance().getUserInfo().getActName()));
        assertEquals("张小三", account.actName);
        assertEquals("张小三", text(activity, R.id.sb_person_data_name));

        click(activity, R.id.sb_person_data_sex);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_select_list)).getChildAt(0).performClick();
        clickDialog(R.id.tv_dialog_confirm);
        await(() -> MMkvHelper.getInstance().getUserInfo().getSex() == 0);
        assertEquals(0, account.sex);
        assertEquals("女", text(activity, R.id.sb_person_data_sex));

        click(activity, R.id.sb_person_data_company);
        Intent pick = nextStartedActivity();
        // Robolectric records started activities but does not launch them, so the selector is
        // opened from the recorded intent.
        UnitSelectorActivity selector = open(UnitSelectorActivity.class, pick);
        RecyclerView units = selector.findViewById(R.id.rv_list);
        ((EditText) selector.findViewById(R.id.et_unit_name)).setText("绿色");
        // Typing filters the list; the test waits until the first holder exists and holds the
        // expected company.
        await(() -> units.findViewHolderForAdapterPosition(0) != null
                && "南昌绿色能源有限公司".equals(((CompanyInfo) ((BaseQuickAdapter<?, ?>) units.getAdapter()).getItem(0)).getDepartName()));
        units.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Results are not routed between activities either, so the selector's result code and
        // intent are delivered to the data screen against the original request.
        shadowOf(activity).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        await(() -> "3001".equals(MMkvHelper.getInstance().getUserInfo().getUnitId()));
        assertEquals("3001", account.unitId);
        assertEquals("南昌绿色能源有限公司", text(activity, R.id.sb_person_data_company));

        // 头像：相册选择器交回一张图片，压缩后上传，再把地址存到用户
        click(activity, R.id.fl_person_data_avatar);
        assertTrue(nextStartedActivity().getComponent().getClassName().startsWith("com.luck.picture.lib."));
        // A 1300×1700 JPEG is written to the files directory, and its path is given as the media's
        // real path.
        File photo = new File(app().getFilesDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(1300, 1700, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath("content://media/external/images/media/7");
        media.setRealPath(photo.getAbsolutePath());
        // Calling the static listener delivers the result the picker would return and starts the
        // compress-and-upload path.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        String files = server.getBaseUrl() + "files/";
        await(() -> MMkvHelper.getInstance().getUserInfo().getAvatar().startsWith(files));
        String avatar = MMkvHelper.getInstance().getUserInfo().getAvatar();
        assertEquals(avatar, account.avatar);
        // The part of the avatar URL after the files/ prefix is the key of the stored upload.
        byte[] uploaded = server.store().files.get(avatar.substring(files.length())).bytes;
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length, size);
        // Decoding bounds only reads the size, which shows the 1300×1700 source was scaled to fit
        // within 612×816 before upload.
        assertTrue(size.outWidth > 0 && size.outWidth <= 612 && size.outHeight <= 816);

        click(activity, R.id.iv_person_data_avatar);
        Intent preview = nextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(avatar, preview.getStringArrayListExtra("imageList").get(0));
        // The preview pager has one page, for the single avatar.
        assertEquals(1, ((ViewPager) open(ImagePreviewActivity.class, preview).findViewById(R.id.vp_image_preview_pager)).getAdapter().getCount());
        assertOpens(activity.getWindow().getDecorView(), R.id.person_pwd, PasswordResetActivity.class);
        assertOpens(activity.getWindow().getDecorView(), R.id.sb_change_phone, PhoneResetActivity.class);
    }

    @Test
    public void anEmptyNameIsRefused() {
        loginAs("1001");
        PersonalDataActivity activity = open(PersonalDataActivity.class);
        rename(activity, "");
        // After 500 ms the refusal toast is shown, and the name is unchanged on the screen and on
        // the server.
        idleFor(500);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertEquals("张三", text(activity, R.id.sb_person_data_name));
        assertEquals("张三", server.store().account("1001").actName);
    }

    private static void rename(Activity activity, String name) {
        click(activity, R.id.sb_person_data_name);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_input)).setText(name);
        clickDialog(R.id.tv_dialog_confirm);
    }
}
