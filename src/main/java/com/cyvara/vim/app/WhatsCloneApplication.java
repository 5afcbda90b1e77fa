package com.cyvara.vim.app;

import android.app.Application;

import io.realm.Realm;

/**
 * The application: opens the messages database (Realm) when the app starts.
 */
public class WhatsCloneApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any getDefaultInstance call, and onCreate runs before any screen starts.
        Realm.init(this);
    }

    /**
     * This thread's Realm; each call needs its own close().
     */
    public static Realm getRealm() {
        return Realm.getDefaultInstance();
    }

    /**
     * Same as getRealm; the caller closes this instance too.
     */
    public static Realm getRealmDatabaseInstance() {
        return getRealm();
    }
}
