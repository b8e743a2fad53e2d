// Stand-in for the com.hjq.bar library (TitleBar 8.x, not served): a bar with a left view (back icon), a centred
// title, a right view and a bottom line, built by the default initializer; clicks go to the OnTitleBarListener.
// Layout attributes (stubs/src/main/res/values/attrs.xml): app:title, app:leftTitle, app:rightTitle,
// app:backButton (default true), app:lineVisible (default true).
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hjq.bar.initializer.LightBarInitializer;
import com.solladex.app.R;

public class TitleBar extends FrameLayout implements View.OnClickListener {

    private static ITitleBarInitializer sDefaultInitializer;

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private final View mLineView;

    private OnTitleBarListener mListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ITitleBarInitializer initializer = sDefaultInitializer != null ? sDefaultInitializer : new LightBarInitializer();

        mLeftView = initializer.getLeftView(context);
        mTitleView = initializer.getTitleView(context);
        mRightView = initializer.getRightView(context);
        mLineView = initializer.getLineView(context);

        int horizontalPadding = initializer.getHorizontalPadding(context);
        int verticalPadding = initializer.getVerticalPadding(context);
        mLeftView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        mTitleView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        mRightView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(mLeftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
        addView(mRightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        addView(mLineView, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        mTitleView.setText(array.getText(R.styleable.TitleBar_title));
        mLeftView.setText(array.getText(R.styleable.TitleBar_leftTitle));
        mRightView.setText(array.getText(R.styleable.TitleBar_rightTitle));
        if (array.getBoolean(R.styleable.TitleBar_backButton, true)) {
            mLeftView.setCompoundDrawablesWithIntrinsicBounds(initializer.getBackIcon(context), null, null, null);
        }
        mLineView.setVisibility(array.getBoolean(R.styleable.TitleBar_lineVisible, true) ? VISIBLE : GONE);
        array.recycle();

        if (getBackground() == null) {
            setBackground(initializer.getBackgroundDrawable(context));
        }

        mLeftView.setOnClickListener(this);
        mTitleView.setOnClickListener(this);
        mRightView.setOnClickListener(this);
    }

    public static void setDefaultInitializer(ITitleBarInitializer initializer) {
        sDefaultInitializer = initializer;
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
        return this;
    }

    public TitleBar setTitle(int id) {
        return setTitle(getResources().getText(id));
    }

    public TitleBar setTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    public CharSequence getTitle() {
        return mTitleView.getText();
    }

    @Override
    public void onClick(View view) {
        if (mListener == null) {
            return;
        }
        if (view == mLeftView) {
            mListener.onLeftClick(view);
        } else if (view == mTitleView) {
            mListener.onTitleClick(view);
        } else if (view == mRightView) {
            mListener.onRightClick(view);
        }
    }
}
