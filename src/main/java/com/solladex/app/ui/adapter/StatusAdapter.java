/*
 * Binds plain strings to status_item rows by writing each string into tv_status_text.
 */
package com.solladex.app.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solladex.app.R;

import java.util.List;

public final class StatusAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public StatusAdapter(List<String> data) {
        super(R.layout.status_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String s) {
        // Rows are recycled, so each bind overwrites the text left from the previous item.
        holder.setText(R.id.tv_status_text, s)
        ;
    }
}
