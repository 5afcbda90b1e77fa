package com.cyvara.vim.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.cyvara.vim.helpers.AppHelper;
import com.cyvara.vim.helpers.PreferenceManager;
import com.cyvara.vim.services.MainService;

/**
 * Run as an service to control the SyncAdapter component
 */
public class SyncService extends Service {
        /*
         * Define a class member variable to contain singleton SyncAdapter object
         */
    private static final Object lock = new Object();
    /**
     * Built once per service instance under the lock, so repeated onCreate calls reuse it.
     */
    private SyncAdapter syncAdapter = null;

    @Override
    public void onCreate() {

        AppHelper.trace();
            /*
             * Initialize SyncAdapter
             */
        synchronized (lock) {
            if (syncAdapter == null) {
                // The application context keeps the adapter from holding this service.
                syncAdapter = new SyncAdapter(getApplicationContext());
            }
        }

        // If MainService is not running, start it
        if (!AppHelper.isServiceRunning(this, MainService.class) && PreferenceManager.getToken(this) != null && !PreferenceManager.isMainServiceDisabled(this))
            startService(new Intent(this, MainService.class));
    }

    /**
     * Only null if onBind runs before onCreate, which the service lifecycle does not do.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        AppHelper.trace();
            /*
             * Bind SyncAdapter's underlying IBinder for IPC communication
             */
        return syncAdapter.getSyncAdapterBinder();

    }
}
