/*
 * Binds a list of strings to copy_item rows; convert sets nothing, so each row shows only what the
 * layout itself defines.
 */
package com.solladex.app.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solladex.app.R;

import java.util.List;

public final class CopyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public CopyAdapter(List<String> data) {
        super(R.layout.copy_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String copy) {

    }
}
