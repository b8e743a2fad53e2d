// Stand-in for the com.hjq.permissions library (XXPermissions, not served): the permission names the app asks for.
package com.hjq.permissions;

public final class Permission {

    public static final String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";

    private Permission() {
    }

    public static final class Group {

        /** 存储权限 */
        public static final String[] STORAGE = new String[]{
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"};

        /** 传感器权限 */
        public static final String[] SENSORS = new String[]{
                "android.permission.BODY_SENSORS"};

        private Group() {
        }
    }
}
