package com.cyvara.vim.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's saved values: the token the API client sends, the user's id and phone, and
 * whether MainService is switched off.
 */
public class PreferenceManager {

    /**
     * Renaming the file or any key below loses the values an installed app has saved.
     */
    private static final String PREFS = "vim_preferences";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_ID = "id";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_MAIN_SERVICE_DISABLED = "main_service_disabled";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The saved token, or null before the user is verified.
     */
    public static String getToken(Context context) {
        return preferences(context).getString(KEY_TOKEN, null);
    }

    public static void setToken(Context context, String token) {
        // apply() writes in the background, and a read right after in this process already sees
        // the new value.
        preferences(context).edit().putString(KEY_TOKEN, token).apply();
    }

    /**
     * The signed-in user's id, or 0 before the user is verified.
     */
    public static int getID(Context context) {
        // 0 stands for "not verified", so it can't be told apart from a real id of 0.
        return preferences(context).getInt(KEY_ID, 0);
    }

    public static void setID(Context context, int id) {
        preferences(context).edit().putInt(KEY_ID, id).apply();
    }

    public static String getPhone(Context context) {
        return preferences(context).getString(KEY_PHONE, null);
    }

    public static void setPhone(Context context, String phone) {
        preferences(context).edit().putString(KEY_PHONE, phone).apply();
    }

    public static boolean isMainServiceDisabled(Context context) {
        return preferences(context).getBoolean(KEY_MAIN_SERVICE_DISABLED, false);
    }

    public static void setMainServiceDisabled(Context context, boolean disabled) {
        preferences(context).edit().putBoolean(KEY_MAIN_SERVICE_DISABLED, disabled).apply();
    }
}
