// Stand-in for the com.hjq.bar library (TitleBar 8.x, not served): the default light style of a TitleBar
// (dark text on white, grey line, a drawn back arrow).
package com.hjq.bar.initializer;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hjq.bar.ITitleBarInitializer;

public class LightBarInitializer implements ITitleBarInitializer {

    protected TextView createTextView(Context context) {
        return new TextView(context);
    }

    @Override
    public TextView getLeftView(Context context) {
        TextView leftView = createTextView(context);
        leftView.setGravity(Gravity.CENTER_VERTICAL);
        leftView.setTextColor(0xFF666666);
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        leftView.setSingleLine();
        leftView.setCompoundDrawablePadding(dp(context, 4));
        return leftView;
    }

    @Override
    public TextView getTitleView(Context context) {
        TextView titleView = createTextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(0xFF222222);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        return titleView;
    }

    @Override
    public TextView getRightView(Context context) {
        TextView rightView = createTextView(context);
        rightView.setGravity(Gravity.CENTER_VERTICAL);
        rightView.setTextColor(0xFFA4A4A4);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightView.setSingleLine();
        return rightView;
    }

    @Override
    public View getLineView(Context context) {
        View lineView = new View(context);
        lineView.setBackgroundColor(0xFFECECEC);
        return lineView;
    }

    @Override
    public Drawable getBackgroundDrawable(Context context) {
        return new ColorDrawable(0xFFFFFFFF);
    }

    @Override
    public Drawable getBackIcon(Context context) {
        // 一个 "<" 形的返回箭头（24 x 24 的坐标系）
        Path path = new Path();
        // The back icon is drawn as a stroked path in this stub; the library's LightBarInitializer
        // returns a bundled arrow drawable resource.
        path.moveTo(15, 5);
        path.lineTo(8, 12);
        path.lineTo(15, 19);
        ShapeDrawable icon = new ShapeDrawable(new PathShape(path, 24, 24));
        icon.getPaint().setStyle(Paint.Style.STROKE);
        icon.getPaint().setStrokeWidth(2);
        icon.getPaint().setColor(0xFF222222);
        icon.setIntrinsicWidth(dp(context, 24));
        icon.setIntrinsicHeight(dp(context, 24));
        return icon;
    }

    @Override
    public int getHorizontalPadding(Context context) {
        return dp(context, 12);
    }

    @Override
    public int getVerticalPadding(Context context) {
        return dp(context, 12);
    }

    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
