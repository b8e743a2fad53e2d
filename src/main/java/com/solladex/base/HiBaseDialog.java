/*
 * Dialog built in two steps: a Builder subclass collects the content view, gravity, size, cancel
 * flags and dismiss listeners; create then makes one HiBaseDialog from them and applies the window
 * settings, and show shows it. The builder keeps the dialog, so cancel and listener setters called
 * after create also update it, and a second create or show reuses the same dialog. The dialog fans
 * its single platform dismiss callback out to any number of listeners.
 */
package com.solladex.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog base. Dialogs are made with a subclass of {@link Builder}, which sets the content view
 * and the window settings and then creates and shows the dialog.
 */
public class HiBaseDialog extends AppCompatDialog {

    private final List<OnDismissListener> mOnDismissListeners = new ArrayList<>();

    public HiBaseDialog(Context context) {
        super(context);
        // Window features must be requested before any content is set, hence the constructor.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // Registered through super because the framework has a single dismiss listener slot;
        // calling setOnDismissListener on this dialog later replaces this fan-out, so listeners
        // belong in addOnDismissListener.
        super.setOnDismissListener(dialog -> {
            // Loops over a copy, so a listener that adds another listener during dismissal does
            // not break the iteration.
            for (OnDismissListener listener : new ArrayList<>(mOnDismissListeners)) {
                listener.onDismiss(HiBaseDialog.this);
            }
        });
    }

    public void addOnDismissListener(OnDismissListener listener) {
        mOnDismissListeners.add(listener);
    }

    public interface OnDismissListener {

        void onDismiss(HiBaseDialog dialog);
    }

    /**
     * Builder base; B is the subclass itself, so the setters here can be chained before the
     * subclass's own ones.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements View.OnClickListener {

        private final Context mContext;
        /**
         * Null until create; from then on the setters that have a dialog counterpart also apply to
         * it.
         */
        private HiBaseDialog mDialog;
        private View mContentView;

        private int mGravity = Gravity.CENTER;
        /**
         * Both start at WRAP_CONTENT and are raised to MATCH_PARENT only by the content view's
         * layout params.
         */
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = true;
        private final List<OnDismissListener> mOnDismissListeners = new ArrayList<>();

        public Builder(Context context) {
            mContext = context;
        }

        public B setContentView(@LayoutRes int id) {
            // Inflated against a parent so the layout's own layout_width/height are kept
            return setContentView(LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false));
        }

        /**
         * Only MATCH_PARENT is carried over to the window size; a fixed width in the layout leaves
         * the window at WRAP_CONTENT. This does not affect a dialog that has already been created.
         */
        public B setContentView(View view) {
            mContentView = view;
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null) {
                if (params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                    mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                if (params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                    mHeight = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            }
            return (B) this;
        }

        public View getContentView() {
            return mContentView;
        }

        /**
         * Position of the dialog in the window, e.g. Gravity.BOTTOM.
         */
        public B setGravity(int gravity) {
            // Read only in create, so it has to be set before create or show.
            mGravity = gravity;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            if (mDialog != null) {
                mDialog.setCancelable(cancelable);
            }
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            if (mDialog != null) {
                mDialog.setCanceledOnTouchOutside(cancel);
            }
            return (B) this;
        }

        public B addOnDismissListener(OnDismissListener listener) {
            mOnDismissListeners.add(listener);
            if (mDialog != null) {
                mDialog.addOnDismissListener(listener);
            }
            return (B) this;
        }

        /**
         * Makes the dialog (once) from the settings so far.
         */
        public HiBaseDialog create() {
            // Later calls return the first dialog unchanged, so gravity and size set after it are
            // not applied.
            if (mDialog != null) {
                return mDialog;
            }
            if (mContentView == null) {
                // Checked before the dialog is made, so a failed call leaves no half-built dialog
                // behind.
                throw new IllegalArgumentException("setContentView has not been called");
            }
            mDialog = new HiBaseDialog(mContext);
            mDialog.setContentView(mContentView);
            mDialog.setCancelable(mCancelable);
            mDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            // Listeners added before create are copied here and later ones are passed on by
            // addOnDismissListener, so each listener is registered on the dialog exactly once.
            for (OnDismissListener listener : mOnDismissListeners) {
                mDialog.addOnDismissListener(listener);
            }
            Window window = mDialog.getWindow();
            if (window != null) {
                // The content view draws its own background
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(mGravity);
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = mWidth;
                params.height = mHeight;
                window.setAttributes(params);
            }
            return mDialog;
        }

        public HiBaseDialog show() {
            HiBaseDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public void dismiss() {
            // Does nothing before create; the builder keeps the dialog afterwards, so show can
            // display it again.
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }

        /**
         * The dialog, or null before create/show.
         */
        public HiBaseDialog getDialog() {
            return mDialog;
        }

        public Context getContext() {
            return mContext;
        }

        public String getString(@StringRes int id) {
            return mContext.getString(id);
        }

        public <V extends View> V findViewById(@IdRes int id) {
            // Searches the content view, so setContentView has to come first.
            return mContentView.findViewById(id);
        }

        /**
         * Makes this builder the click listener of the views; clicks arrive in onClick.
         */
        public void setOnClickListener(View... views) {
            // Clicks on these views go to onClick below, which does nothing unless a subclass
            // overrides it.
            for (View view : views) {
                view.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {}
    }
}
