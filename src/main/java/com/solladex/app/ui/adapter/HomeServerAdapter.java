/*
 * Binds PageInfo entries to home-screen service tiles; each tile shows only the page icon, loaded
 * asynchronously with rounded corners.
 */
package com.solladex.app.ui.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solladex.app.R;
import com.solladex.base.http.response.PageInfo;
import com.hjq.widget.view.HiImageView;

import java.util.List;

public final class HomeServerAdapter extends BaseQuickAdapter<PageInfo, BaseViewHolder> {

    public HomeServerAdapter(List<PageInfo> data) {
        super(R.layout.item_home_server, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PageInfo data) {
        //加载服务图片
        HiImageView imageView=holder.getView(R.id.serve_img);
        // Passes the dimen resource id for the corner rounding, and the image loads from the icon
        // URL after binding returns.
        imageView.asyncLoadRoundImage(data.getPageIcon(),R.dimen.dp_5);
    }
}
