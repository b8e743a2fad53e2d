/*
 * Stores app data as Gson JSON strings in the default MMKV. The login is kept in four places:
 * setUserInfo writes the user JSON and copies its actId into BConstants.USER_ID, the multi-process
 * hi_step store and EasyConfig's global request parameters; clearUserData removes it from the same
 * four places, so a change to one method needs the same change in the other.
 */
package com.solladex.base.cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.EasyConfig;
import com.solladex.base.constant.BConstants;
import com.solladex.base.http.response.User;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * Local store over MMKV: the logged-in user and lists, as JSON in the default MMKV. Nothing is kept
 * in memory, every read goes to MMKV.
 */
public final class MMkvHelper {

    private static final String KEY_USER = "user_info";
    /** Store and key from which the step service and uploads read the user's actId */
    private static final String STEP_MMKV_ID = "hi_step";
    private static final String KEY_ACT_ID = "actId";

    /**
     * volatile lets the double-checked creation in getInstance hand other threads a fully built
     * object.
     */
    private static volatile MMkvHelper sInstance;

    private final Gson mGson = new Gson();

    private MMkvHelper() {}

    public static MMkvHelper getInstance() {
        if (sInstance == null) {
            synchronized (MMkvHelper.class) {
                if (sInstance == null) {
                    sInstance = new MMkvHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * The default MMKV; MMKV.initialize must have run.
     */
    public MMKV getMMkv() {
        return MMKV.defaultMMKV();
    }

    /**
     * Stores the logged-in user and makes its actId the current one: BConstants.USER_ID, the
     * "hi_step" store and the global request parameter "actId".
     */
    public void setUserInfo(User user) {
        getMMkv().encode(KEY_USER, mGson.toJson(user));
        String actId = user.getActId();
        BConstants.USER_ID = actId;
        // Multi-process mode lets other processes of the app read this store.
        MMKV.mmkvWithID(STEP_MMKV_ID, MMKV.MULTI_PROCESS_MODE).encode(KEY_ACT_ID, actId);
        EasyConfig.getInstance().addParam(KEY_ACT_ID, actId);
    }

    /**
     * The stored user, or null when nobody is logged in.
     */
    public User getUserInfo() {
        String json = getMMkv().decodeString(KEY_USER, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Gson rebuilds the User from the stored JSON text.
        return mGson.fromJson(json, User.class);
    }

    /**
     * Forgets the user and its actId everywhere setUserInfo put it.
     */
    public void clearUserData() {
        getMMkv().removeValueForKey(KEY_USER);
        BConstants.USER_ID = "";
        MMKV.mmkvWithID(STEP_MMKV_ID, MMKV.MULTI_PROCESS_MODE).removeValueForKey(KEY_ACT_ID);
        EasyConfig.getInstance().removeParam(KEY_ACT_ID);
    }

    public <T> void saveList(String key, List<T> list) {
        getMMkv().encode(key, mGson.toJson(list));
    }

    /**
     * The list saved under the key, or an empty list.
     */
    public <T> List<T> getTList(String key, Class<T> clazz) {
        String json = getMMkv().decodeString(key, "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        // TypeToken.getParameterized builds the type List of clazz at runtime, so the elements
        // come back as clazz instead of Gson's generic maps.
        List<T> list = mGson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        // fromJson returns null when the stored text is the JSON literal null, which also becomes
        // an empty list.
        return list != null ? list : new ArrayList<>();
    }
}
