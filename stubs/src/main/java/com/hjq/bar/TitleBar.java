// Stand-in for the com.hjq.bar library (TitleBar 8.x, not served): a bar with a left view (back icon), a centred
// title, a right view and a bottom line, built by the default initializer; a click on the left view goes to the
// OnTitleBarListener. Layout attributes (stubs/src/main/res/values/attrs.xml): app:title, app:backButton (default true).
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

public class TitleBar extends FrameLayout {

    private static ITitleBarInitializer sDefaultInitializer;

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private final View mLineView;

    private OnTitleBarListener mListener;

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

        // Only title and backButton are read in this stub; the library's TitleBar also reads
        // attributes such as leftTitle, rightTitle and barStyle.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        mTitleView.setText(array.getText(R.styleable.TitleBar_title));
        if (array.getBoolean(R.styleable.TitleBar_backButton, true)) {
            mLeftView.setCompoundDrawablesWithIntrinsicBounds(initializer.getBackIcon(context), null, null, null);
        }
        array.recycle();

        if (getBackground() == null) {
            setBackground(initializer.getBackgroundDrawable(context));
        }

        // Only the left view gets a click listener in this stub, so title and right-view clicks
        // reach no one; the library reports them to onTitleClick and onRightClick.
        mLeftView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onLeftClick(view);
            }
        });
    }

    public static void setDefaultInitializer(ITitleBarInitializer initializer) {
        sDefaultInitializer = initializer;
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
        return this;
    }

    public TitleBar setTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    public CharSequence getTitle() {
        return mTitleView.getText();
    }
}
