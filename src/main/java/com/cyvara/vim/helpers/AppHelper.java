package com.cyvara.vim.helpers;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

/**
 * Small helpers shared by the screens: platform checks, colours, fonts, toasts, the progress
 * dialog and logging.
 */
public class AppHelper {

    private static final String TAG = "Vim";

    /**
     * Every access synchronizes on this map, because HashMap is not thread-safe.
     */
    private static final Map<String, Typeface> typefaces = new HashMap<>();

    private static ProgressDialog progressDialog;

    public static boolean isAndroid5() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    /**
     * Loads the font asset fonts/NAME.ttf once and keeps it for later calls.
     */
    public static Typeface getTypeface(Context context, String name) {
        synchronized (typefaces) {
            Typeface typeface = typefaces.get(name);
            if (typeface == null) {
                // createFromAsset throws for a missing asset, so nothing is cached then.
                typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".ttf");
                typefaces.put(name, typeface);
            }
            return typeface;
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a modal progress dialog with the message; hideProgress or hideDialog closes it.
     */
    public static void showDialog(Context context, String message) {
        // Only one dialog is kept, so showing a new one first closes the previous one.
        hideDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog is already gone, so the static field doesn't keep its
        // Context alive.
        progressDialog = null;
    }

    public static void hideProgress() {
        hideDialog();
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Logs the calling method.
     */
    public static void log() {
        Log.d(TAG, caller());
    }

    /**
     * Logs the calling method as an error, with the current exception's place unknown.
     */
    public static void logError() {
        Log.e(TAG, caller());
    }

    /**
     * Logs the calling method with the one that called it.
     */
    public static void trace() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        Log.v(TAG, caller() + (stack.length > 4 ? " <- " + stack[4] : ""));
    }

    private static String caller() {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // Falls back to an empty message when the stack is too short.
        return stack.length > 3 ? stack[3].toString() : "";
    }
}
