/*
 * Callback interface with one method for confirming and one for cancelling.
 */
package com.solladex.base.listener;

public interface OnConfirmCancelListener {
    void onConfirm();
    void onCancelListener();
}
