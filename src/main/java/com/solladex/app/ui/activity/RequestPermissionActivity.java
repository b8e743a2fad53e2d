/*
 * Screen built on the about layout; its only behavior is writing a fixed version text into the
 * bound version view during initData.
 */
package com.solladex.app.ui.activity;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.solladex.app.R;
import com.solladex.app.common.MyActivity;

public class RequestPermissionActivity extends MyActivity {


    @BindView(R.id.menu_version)
    AppCompatTextView menuVersion;


    @Override
    protected int getLayoutId() {
        return R.layout.about_activity;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        menuVersion.setText("version 2.0.1");
    }


}
