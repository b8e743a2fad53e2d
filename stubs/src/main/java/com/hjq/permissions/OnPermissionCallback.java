// Stand-in for the com.hjq.permissions library (XXPermissions, not served): the result callback of a request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /**
     * Some or all of the requested permissions are granted.
     *
     * @param permissions the granted ones
     * @param all         whether every requested permission is granted
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * Some of the requested permissions are denied.
     *
     * @param permissions the denied ones
     * @param never       whether one of them is denied for good ("don't ask again")
     */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
