/*
 * Holds one shared SharedPreferences handle that callers read string and int settings through;
 * init must run first, as BaseActivity.onCreate does.
 */
package com.unity3d.player.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, one SharedPreferences file named "setting".
 */
public class SettingSp {

    private static final SettingSp INSTANCE = new SettingSp();
    private SharedPreferences sp;

    public static SettingSp getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    /**
     * Before init, sp is null, so this and getInt throw NullPointerException.
     */
    public String getStringValue(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }
}
