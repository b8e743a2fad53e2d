/*
 * Shows the about screen from the about_activity layout and, once data is initialised, writes a
 * fixed version label into the bound menu_version text view.
 */
package com.solladex.app.ui.activity;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.solladex.app.R;
import com.solladex.app.common.MyActivity;

public class AboutActivity extends MyActivity {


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
