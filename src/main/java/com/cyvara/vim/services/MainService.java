package com.cyvara.vim.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cyvara.vim.helpers.AppHelper;

/**
 * The app's long-running service, started by SyncService while a user is signed in; it keeps
 * running until it is stopped.
 */
public class MainService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppHelper.trace();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
