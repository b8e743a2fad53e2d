/*
 * Binds PersonalRecord entries to home-screen rows that show a circular avatar, the rule name and
 * a green-coin count. The count is built as a spannable string in which only the number is colored
 * green.
 */
package com.solladex.app.ui.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solladex.app.R;
import com.solladex.base.http.response.PersonalRecord;
import com.hjq.widget.view.HiImageView;

import java.util.List;

public class HomeDynamicAdapter extends BaseQuickAdapter<PersonalRecord, BaseViewHolder> {

    public HomeDynamicAdapter(List<PersonalRecord> list) {
        super(R.layout.item_home_user_coin, list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PersonalRecord data) {
        HiImageView avatarView = holder.getView(R.id.user_avatar);
        // 加载用户头像
        avatarView.asyncCircleAvatar(data.getIconImageUrl());
        holder.setText(R.id.user_title, data.getRuleName())
        ;
        // For example, 12 coins gives "12 个" with the span over indices 0 to 2, so the unit suffix
        // keeps the default text color.
        String coin = "" + data.getGreenCoin();
        String value = coin + " 个";
        //变成富文本形式显示
        SpannableStringBuilder builder = new SpannableStringBuilder(value);
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.green_51E392));
        // SPAN_EXCLUSIVE_EXCLUSIVE stops the color from spreading to text inserted at either edge
        // of the number.
        builder.setSpan(greenSpan, 0, coin.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.user_coin_num, builder)
        ;
    }
}
