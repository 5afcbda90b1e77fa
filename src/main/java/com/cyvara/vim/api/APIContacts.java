package com.cyvara.vim.api;

import com.cyvara.vim.models.users.contacts.ContactsModel;
import com.cyvara.vim.models.users.contacts.SyncContacts;

import io.reactivex.Observable;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The server's contact calls.
 */
public interface APIContacts {

    /**
     * Sends the phone's contacts; answers with the ones that are users of the app.
     */
    @POST("contacts/sync")
    Observable<List<ContactsModel>> contacts(@Body SyncContacts syncContacts);
}
