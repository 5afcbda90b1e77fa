package com.cyvara.vim.api.apiServices;

import android.content.Context;

import com.cyvara.vim.api.APIContacts;
import com.cyvara.vim.api.APIService;
import com.cyvara.vim.models.users.contacts.ContactsModel;
import com.cyvara.vim.models.users.contacts.SyncContacts;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.util.List;

/**
 * Contact calls to the server, with the contacts they return stored in Realm.
 */
public class UsersContacts {

    private Realm realm;
    private Context context;
    private APIService apiService;

    public UsersContacts(Realm realm, Context context, APIService apiService) {
        this.realm = realm;
        this.context = context;
        this.apiService = apiService;
    }

    /**
     * Sends the phone's contacts and stores the ones that are users of the app, on the caller's
     * Realm thread (the main thread); emits those contacts.
     */
    public Observable<List<ContactsModel>> updateContacts(SyncContacts syncContacts) {
        // The request runs on the io scheduler; everything after observeOn runs on the main
        // thread.
        return apiService.service(APIContacts.class).contacts(syncContacts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(contactsModels -> {
                    // This must stay after observeOn: a Realm instance may only be used on the
                    // thread that opened it, here the main thread. copyToRealmOrUpdate replaces
                    // stored contacts with the same primary key instead of adding them again.
                    realm.executeTransaction(realm -> realm.copyToRealmOrUpdate(contactsModels));
                    return contactsModels;
                });
    }
}
