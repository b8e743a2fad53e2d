// Stand-in for the com.hjq.toast library (ToastUtils 8.x, not served): decides whether a toast is dropped.
package com.hjq.toast;

import android.widget.Toast;

public interface IToastInterceptor {

    /**
     * @return true to drop this toast
     */
    boolean intercept(Toast toast, CharSequence text);
}
