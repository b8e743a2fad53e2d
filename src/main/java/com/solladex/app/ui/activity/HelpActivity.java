/*
 * Feedback screen that, on commit, toasts a prompt when the edit field is empty, or otherwise
 * clears the field and toasts thanks; the text is not sent anywhere.
 */
package com.solladex.app.ui.activity;

import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.solladex.app.R;
import com.solladex.app.common.MyActivity;
import com.hjq.widget.view.ClearEditText;

public class HelpActivity extends MyActivity {

    @BindView(R.id.help_edit)
    ClearEditText helpEdit;


    @Override
    protected int getLayoutId() {
        return R.layout.frame_help;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.btn_commit)
    public void onViewClicked() {
        // Whitespace-only text passes this check, since isEmpty tests only for zero length.
        if (TextUtils.isEmpty(helpEdit.getText().toString())) {
            toast("请填写反馈信息");
            return;
        }
        helpEdit.setText("");
        toast("感谢提交");
    }
}
