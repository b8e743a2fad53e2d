/*
 * Binds PageInfo entries to settings rows; each row is a SettingBar whose left text is the page
 * name, and no other PageInfo field is shown.
 */
package com.solladex.app.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solladex.app.R;
import com.solladex.base.http.response.PageInfo;
import com.hjq.widget.layout.SettingBar;

import java.util.List;

public final class SettingAdapter extends BaseQuickAdapter<PageInfo, BaseViewHolder> {

    public SettingAdapter(List<PageInfo> data) {
        super(R.layout.item_setting_bar, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PageInfo data) {
        // The SettingBar is fetched on every bind, so a recycled row always gets the current
        // item's name.
        SettingBar settingBar=holder.getView(R.id.person_setting);
        settingBar.setLeftText(data.getPageName());
    }
}
