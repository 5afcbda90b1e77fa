/*
 * Runs contact synchronisation when the Android sync framework calls onPerformSync. Phone contacts
 * are read on an IO thread, wrapped in a SyncContacts request on the main thread and sent through
 * UsersContacts, and the result or error is posted on the EventBus as a PusherContacts event.
 * Nothing happens while no token is saved in preferences. The Realm-backed UsersContacts is built
 * in the constructor when a token exists, otherwise on the first sync that finds one.
 */
package com.cyvara.vim.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.cyvara.vim.api.APIService;
import com.cyvara.vim.api.apiServices.UsersContacts;
import com.cyvara.vim.app.WhatsCloneApplication;
import com.cyvara.vim.helpers.AppHelper;
import com.cyvara.vim.helpers.PreferenceManager;
import com.cyvara.vim.helpers.UtilsPhone;
import com.cyvara.vim.models.users.contacts.PusherContacts;
import com.cyvara.vim.models.users.contacts.SyncContacts;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.realm.Realm;

import java.util.List;

/**
 * Automated syncing of contacts.
 */
public class SyncAdapter extends AbstractThreadedSyncAdapter {

    // encapsulates our local persisted data
    private Realm realm;
    Context context;

    /**
     * Stays null until a token is saved; the sync callback fills it in on demand.
     */
    UsersContacts usersContacts;

    public SyncAdapter(Context context) {
        // Passing true asks the framework to auto-initialize the adapter.
        super(context, true);
        AppHelper.trace();
        this.context = context;
        // Without a saved token, realm and usersContacts remain null here.
        if (PreferenceManager.getToken(this.context) != null) {
            realm = WhatsCloneApplication.getRealmDatabaseInstance();
            APIService service = APIService.create(context);
            usersContacts = new UsersContacts(realm, context, service);
        }
    }

    /**
     * Reads the phone contacts in the background and syncs them through UsersContacts.
     */
    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {

        AppHelper.trace();

        // Checks the token again because it can be saved after construction; usersContacts is
        // built then, on the main thread that uses it.
        if (PreferenceManager.getToken(context) != null) {

            // Emits the whole contacts list once and completes, or emits a single error;
            // onPerformSync returns before this asynchronous work finishes, and syncResult is left
            // untouched.
            Observable.<List>create(e -> {

                try {

                    // Runs on the io scheduler because of subscribeOn below, keeping contact reads
                    // off the main thread.
                    e.onNext(UtilsPhone.getPhoneContacts(context));
                    e.onComplete();

                } catch (Exception ex) {

                    // The error reaches the outer subscriber, which posts an
                    // updatedContactsListThrowable event.
                    e.onError(ex);

                }

            }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(syncContactsList -> {

                        // Wrap the contacts list in the sync request
                        SyncContacts syncContacts = new SyncContacts();
                        syncContacts.setContactsModelList(syncContactsList);
                        // Covers a token saved after construction.
                        if (usersContacts == null) {
                            realm = WhatsCloneApplication.getRealmDatabaseInstance();
                            usersContacts = new UsersContacts(realm, context, APIService.create(context));
                        }

                        // A null result posts nothing; a failed update posts the same throwable
                        // event as a failed read.
                        usersContacts.updateContacts(syncContacts).subscribe(contactsList -> {

                                    //Refresh contacts array list
                                    if (contactsList != null)
                                        EventBus.getDefault().post(new PusherContacts("updatedContactsList", contactsList));

                                }

                                , throwable -> EventBus.getDefault().post(new PusherContacts("updatedContactsListThrowable", throwable)));

                    }, throwable -> EventBus.getDefault().post(new PusherContacts("updatedContactsListThrowable", throwable)));

        }


    }

}
