/*
 * Shows and edits the signed-in user's profile, which is kept in the local cache behind
 * MMkvHelper. initData reads the cached User and fills each row, and onViewClicked sends each row
 * tap to a dialog, a picker screen or another activity. Most edits update their row on screen
 * first. They then send a ModifyUserApi PUT and, on success, write the returned User back to the
 * cache and sometimes also to the user field. The avatar flow compresses a picked photo, uploads
 * it, then saves the returned URL through the same PUT.
 */
package com.solladex.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.solladex.app.R;
import com.solladex.app.aop.SingleClick;
import com.solladex.app.common.MyActivity;
import com.solladex.app.ui.dialog.InputDialog;
import com.solladex.app.ui.dialog.SelectDialog;
import com.solladex.app.util.Util;
import com.solladex.base.HiBaseDialog;
import com.solladex.base.HiManager;
import com.solladex.base.cache.MMkvHelper;
import com.solladex.base.compressor.Compressor;
import com.solladex.base.http.model.HttpData;
import com.solladex.base.http.request.ModifyUserApi;
import com.solladex.base.http.request.UpdateImageApi;
import com.solladex.base.http.response.CompanyInfo;
import com.solladex.base.http.response.PicInfo;
import com.solladex.base.http.response.User;
import com.solladex.base.util.FileUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.view.HiImageView;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.socks.library.KLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonalDataActivity extends MyActivity {

    @BindView(R.id.fl_person_data_avatar)
    SettingBar mAvatarLayout;

    @BindView(R.id.iv_person_data_avatar)
    HiImageView mPersonDataAvatar;

    @BindView(R.id.sb_person_data_name)
    SettingBar mPersonDataName;

    @BindView(R.id.sb_person_phone)
    SettingBar mPersonPhone;

    @BindView(R.id.sb_person_data_company)
    SettingBar mPersonDataCompany;

    @BindView(R.id.sb_person_data_department)
    SettingBar mPersonDataDepartment;

    @BindView(R.id.sb_person_data_address)
    SettingBar mPersonDataAddress;

    @BindView(R.id.sb_person_data_sex)
    SettingBar mPersonDataSex;

    @BindView(R.id.sb_change_phone)
    SettingBar mChangePhoneBar;

    /**
     * Holds the local path of the picked photo at first, then the server URL once the upload
     * succeeds.
     */
    private String           mAvatarUrl;

    /**
     * Cached profile loaded in initData; the avatar tap reads it, and name, company and avatar
     * updates replace it with the server's reply.
     */
    User user;

    @Override
    protected int getLayoutId() {
        return R.layout.personal_data_activity;
    }

    @Override
    protected void initView() {


    }

    /**
     * Source for the department picker, read by index; when null or empty, a department tap only
     * shows a toast.
     */
    List<CompanyInfo> companyList = new ArrayList<>();

    @Override
    protected void initData() {
        // Must run before the rows are filled, since every row below reads from this object.
        user = MMkvHelper.getInstance().getUserInfo();
        // User type 1 shows the company, sex and phone-change rows; any other type hides them with
        // GONE.
        mPersonDataCompany.setVisibility(user.getType() == 1 ? View.VISIBLE : View.GONE);
        mPersonDataSex.setVisibility(user.getType() == 1 ? View.VISIBLE : View.GONE);
        mChangePhoneBar.setVisibility(user.getType() == 1 ? View.VISIBLE : View.GONE);

        mPersonDataAvatar.asyncCircleAvatar(user.getAvatar());
        mPersonDataName.setRightText(user.getActName());

        // Mask the middle digits of an 11-digit phone number
        String phone = user.getPhone();
        // Example: 12345678901 becomes 123*****901, keeping three digits at each end; empty
        // numbers and numbers of any other length are shown unchanged.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            phone = String.format("%s*****%s", phone.substring(0, 3), phone.substring(phone.length() - 3));
        }
        mPersonPhone.setRightText(phone);

        mPersonDataCompany.setRightText(user.getUnitName());
        // Sex 1 shows the second label of the picker list and any other value shows the first,
        // matching the list order used when selecting.
        mPersonDataSex.setRightText(user.getSex()==1?"男":"女");
    }

    @SingleClick
    @OnClick({R.id.sb_person_data_company, R.id.sb_person_data_department, R.id.sb_person_phone,
            R.id.sb_person_data_address, R.id.person_pwd, R.id.sb_change_phone, R.id.fl_person_data_avatar,
            R.id.iv_person_data_avatar, R.id.sb_person_data_name, R.id.sb_person_data_sex})
    public void onViewClicked(View view) {
        // Each case is one bound view id; the phone and address rows are bound but their cases do
        // nothing.
        switch (view.getId()) {
            case R.id.sb_person_data_sex:

                User userInfo = MMkvHelper.getInstance().getUserInfo();

                // The list index doubles as the sex code: index 0 is the first label and index 1
                // the second, so setSelect can take the cached code directly.
                new SelectDialog.Builder(getActivity())
                        .setTitle("请选择你的性别")
                        .setList("女", "男")
                          .setSingleSelect()
                        //通过position来定位位置
                        .setSelect(userInfo.getSex())
                        .setListener(new SelectDialog.OnListener<String>() {
                            @Override
                            public void onSelected(HiBaseDialog dialog, HashMap<Integer, String> data) {
                                String selectStr = "";
                                int pos = 0;
                                // The loop keeps the last key and its label; with an empty map pos
                                // stays 0 and the row text becomes empty.
                                for (Integer key : data.keySet()) {
                                    pos = key;
                                    selectStr = data.get(pos);
                                }

                                mPersonDataSex.setRightText(selectStr);

                                ModifyUserApi api = new ModifyUserApi();
                                // Sends the index as a string, so picking the second label sends
                                // "1", the same code initData maps back to that label.
                                api.setSex(pos+"");
                                EasyHttp.put(PersonalDataActivity.this)
                                        .api(api)
                                        .request(new HttpCallback<HttpData<User>>(PersonalDataActivity.this) {
                                            @Override
                                            public void onSucceed(HttpData<User> data) {
                                                // Only the cache is updated here; the user field
                                                // keeps its older copy until initData runs again.
                                                MMkvHelper.getInstance().setUserInfo(data.getData());
                                            }
                                        });

                            }
                        })
                        .show();
                break;

            case R.id.sb_change_phone:
                startActivity(PhoneResetActivity.class);
                break;
            case R.id.person_pwd:
                startActivity(PasswordResetActivity.class);
                break;
            case R.id.sb_person_phone:
                break;
            case R.id.sb_person_data_company:


                Intent intent = new Intent(getContext(), UnitSelectorActivity.class);

                Bundle extras = new Bundle();
                // Passes the row's current text to the picker under the key "name".
                extras.putString("name", mPersonDataCompany.getRightView().getText().toString());

                intent.putExtras(extras);

                startActivityForResult(intent, (resultCode, data) -> {

                    // A cancelled pick or a missing result leaves both the row and the server
                    // unchanged.
                    if (resultCode==RESULT_OK && data!=null) {
                        // The row takes the new name before the request is sent; only onSucceed is
                        // overridden, so nothing here restores the old text.
                        mPersonDataCompany.getRightView().setText(data.getStringExtra("result_name"));

                        String unitId = data.getStringExtra("result_id");
                        ModifyUserApi api = new ModifyUserApi();
                        api.setUnitId(unitId);
                        EasyHttp.put(PersonalDataActivity.this)
                                .api(api)
                                .request(new HttpCallback<HttpData<User>>(PersonalDataActivity.this) {
                                    @Override
                                    public void onSucceed(HttpData<User> data) {
                                        // Company updates refresh both the user field and the
                                        // cache from the server's reply.
                                        user = data.getData();
                                        MMkvHelper.getInstance().setUserInfo(data.getData());
                                    }
                                });
                    }
                });


                break;
            case R.id.sb_person_data_name:
                new InputDialog.Builder(getActivity())
                        .setTitle("请输入昵称")
                        .setContent(mPersonDataName.getRightText())
                        .setListener((dialog, content) -> {
                            // Empty input is refused with a toast and the dialog result is
                            // dropped; input over 20 characters is refused the same way below.
                            if (TextUtils.isEmpty(content)) {
                                toast("请输入昵称");
                                return;
                            }

                            if (content.length()>20) {
                                toast("昵称长度太长");
                                return;
                            }

                            // Skips the request when the text is unchanged, so confirming the same
                            // name again sends nothing.
                            if (!mPersonDataName.getRightText().equals(content)) {
                                mPersonDataName.setRightText(content);

                                ModifyUserApi api = new ModifyUserApi();
                                api.setActName(content);
                                EasyHttp.put(PersonalDataActivity.this)
                                        .api(api)
                                        .request(new HttpCallback<HttpData<User>>(PersonalDataActivity.this) {
                                            @Override
                                            public void onSucceed(HttpData<User> data) {
                                                user = data.getData();
                                                MMkvHelper.getInstance().setUserInfo(data.getData());
                                            }
                                        });
                            }
                        })
                        .show();
                break;
            case R.id.fl_person_data_avatar:
                updateAvatar();
                break;
            case R.id.iv_person_data_avatar:

                // With an avatar URL, tapping the image opens a preview; with none, it falls
                // through to picking a new photo, the same as the avatar row.
                if (!TextUtils.isEmpty(user.getAvatar())) {
                    ImagePreviewActivity.start(getActivity(), user.getAvatar());
                } else {
                    updateAvatar();
                }
                break;

            case R.id.sb_person_data_address:
                break;
            case R.id.sb_person_data_department:

                if (companyList==null || companyList.size()==0) {
                    toast("所属单位暂无部门列表");
                    return;
                }

                // Labels are added in companyList order, so a picked index points back to the
                // matching entry in companyList below.
                List<String> depStrList = new ArrayList<>();

                for (CompanyInfo companyInfo : companyList) {
                    depStrList.add(companyInfo.getDepartName());
                }

                new SelectDialog.Builder(getActivity())
                        .setTitle("请选择您的部门")
                        .setList(depStrList)

                        .setSingleSelect()
                        //通过position来定位位置
                        .setSelect(0)


                        .setListener(new SelectDialog.OnListener<String>() {
                            @Override
                            public void onSelected(HiBaseDialog dialog, HashMap<Integer, String> data) {
                                // Takes the last selected key as the index into companyList; with
                                // an empty map it defaults to 0, the first department.
                                int pos = 0;
                                for (Integer key : data.keySet()) {
                                    pos = key;
                                }

                                mPersonDataDepartment.setRightText(companyList.get(pos).getDepartName());


                                ModifyUserApi api = new ModifyUserApi();
                                // Sends the department's id rather than its label.
                                api.setDepId(companyList.get(pos).getId());
                                EasyHttp.put(PersonalDataActivity.this)
                                        .api(api)
                                        .request(new HttpCallback<HttpData<User>>(PersonalDataActivity.this) {
                                            @Override
                                            public void onSucceed(HttpData<User> data) {
                                                MMkvHelper.getInstance().setUserInfo(data.getData());
                                            }
                                        });

                            }
                        })
                        .show();

                break;
        }
    }

    private void updateAvatar() {
        // Photo picking is asynchronous: all work happens in onResult, and a cancel does nothing.
        Util.choosePhoto(getActivity(), new OnResultCallbackListener<LocalMedia>(){
            @Override
            public void onResult(List<LocalMedia> result) {
                try {
                    // Only the first picked item is used; an empty result does nothing.
                    if (result.size() > 0) {
                        String realPath = result.get(0).getRealPath();
                        // Prefers the real path and falls back to getPath when the real path is
                        // empty.
                        mAvatarUrl = TextUtils.isEmpty(realPath) ? result.get(0).getPath():realPath;

                        KLog.i("压缩前的 file  大小是  " + FileUtils.formatFileSize(FileUtils.getFileSize(new File(mAvatarUrl))));

                        //压缩的是文件返回的当然也是文件了
                        File file = HiManager.getBean(Compressor.class).compressToFile(new File(mAvatarUrl));

                        KLog.i("压缩后的 file  大小是  " + FileUtils.formatFileSize(FileUtils.getFileSize(file)));

                        // The compressed local file is shown at once, before the upload, so the
                        // new picture appears while it is being sent.
                        mPersonDataAvatar.asyncCircleAvatar(file);

                        // Two chained requests: the POST uploads the file and returns its annex
                        // URL, then the PUT inside its success callback saves that URL as the
                        // avatar.
                        EasyHttp.post(PersonalDataActivity.this)
                                .api(new UpdateImageApi(file))
                                .request(new HttpCallback<HttpData<PicInfo>>(PersonalDataActivity.this) {

                                    @Override
                                    public void onSucceed(HttpData<PicInfo> data) {

                                        // Replaces the local path with the server URL, which is
                                        // the value stored on the profile.
                                        mAvatarUrl = data.getData().getAnnexUrl();
                                        mPersonDataAvatar.asyncCircleAvatar(mAvatarUrl);

                                        ModifyUserApi api = new ModifyUserApi();
                                        api.setAvatar(mAvatarUrl);
                                        EasyHttp.put(PersonalDataActivity.this)
                                                .api(api)
                                                .request(new HttpCallback<HttpData<User>>(this) {
                                                    @Override
                                                    public void onSucceed(HttpData<User> data) {
                                                        user = data.getData();
                                                        MMkvHelper.getInstance().setUserInfo(data.getData());
                                                    }
                                                });
                                    }
                                });
                    }

                }catch (Exception e) {
                    // Any exception while reading, compressing or sending is logged and shown; the
                    // avatar row keeps whatever it last showed.
                    KLog.i("读取文件出错");
                    toast("读取文件出错");
                }
            }

            @Override
            public void onCancel() {
            }

        });
    }

    @Override
    public void onHandleFrameMessage(Message msg) {
        super.onHandleFrameMessage(msg);
        // Only message 5002 re-reads the cached user and refills every row; other messages go only
        // to the superclass.
        if (msg.what == 5002) {
            initData();
        }
    }
}
