/*
 * Runs as a sticky service that listens on the default EventBus from creation until destruction
 * and, on a REFRESH_TOKEN_FCM event, sends the event's data text as the new token to the server.
 * Registration in onCreate pairs with unregistration in onDestroy, so the bus never keeps a
 * destroyed service.
 */
package com.cyvara.vim.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cyvara.vim.api.APIService;
import com.cyvara.vim.api.APIUsers;
import com.cyvara.vim.helpers.AppHelper;
import com.cyvara.vim.models.users.Pusher;

import de.greenrobot.event.EventBus;

/**
 * The app's long-running service, started by SyncService while a user is signed in; it keeps
 * running until it is stopped.
 */
public class MainService extends Service {

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppHelper.trace();
        // START_STICKY asks the system to recreate the service after it is killed, which brings
        // the bus listener back.
        return START_STICKY;
    }

    /**
     * EventBus calls a method with this name on a background thread, so the network call does not
     * run on the main thread; any other action is ignored.
     */
    public void onEventBackgroundThread(Pusher pusher) {
        if ("REFRESH_TOKEN_FCM".equals(pusher.getAction()))
            APIService.create(this).service(APIUsers.class).updateFcmToken(pusher.getData()).subscribe(response -> AppHelper.log(), throwable -> AppHelper.logError());
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
