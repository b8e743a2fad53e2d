/*
 * Enables a main view only while every watched text view holds text. Builder collects the views
 * and the main view. build registers the helper as a TextWatcher on each view and sets the
 * starting state. After that, every text change re-checks all the views.
 */
package com.solladex.base.helper;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Enables the main view (a button) only while every added text view has text:
 * {@code InputTextHelper.with(activity).addView(a).addView(b).setMain(button).build();}
 */
public final class InputTextHelper implements TextWatcher {

    private final View mMainView;
    private final List<TextView> mViewSet;

    private InputTextHelper(View mainView, List<TextView> viewSet) {
        mMainView = mainView;
        mViewSet = viewSet;
    }

    public static Builder with(Activity activity) {
        return new Builder();
    }

    /**
     * Sets the main view's enabled state from the current texts.
     */
    private void notifyChanged() {
        // Stops at the first empty view. An empty view list leaves the main view enabled.
        // Whitespace counts as text.
        for (TextView view : mViewSet) {
            if (view.getText().toString().isEmpty()) {
                mMainView.setEnabled(false);
                return;
            }
        }
        mMainView.setEnabled(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        notifyChanged();
    }

    public static final class Builder {

        private final List<TextView> mViewSet = new ArrayList<>();
        private View mMainView;

        private Builder() {}

        public Builder addView(TextView view) {
            mViewSet.add(view);
            return this;
        }

        public Builder setMain(View view) {
            mMainView = view;
            return this;
        }

        /**
         * Starts watching the added views and sets the main view's state at once.
         */
        public InputTextHelper build() {
            // setMain must be called before build, because notifyChanged calls setEnabled on the
            // main view. The helper holds the builder's own list.
            InputTextHelper helper = new InputTextHelper(mMainView, mViewSet);
            for (TextView view : mViewSet) {
                view.addTextChangedListener(helper);
            }
            // Sets the state at once, so text already present before build counts without waiting
            // for an edit.
            helper.notifyChanged();
            return helper;
        }
    }
}
