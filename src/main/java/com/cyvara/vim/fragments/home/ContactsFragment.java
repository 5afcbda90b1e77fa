/*
 * Lists the usernames of the ContactsModel rows in Realm in ascending order, and reloads them when
 * a main-thread EventBus PusherContacts event with action "updatedContactsList" arrives. One Realm
 * instance and the EventBus registration both last from onCreate to onDestroy, so events can come
 * before the view exists.
 */
package com.cyvara.vim.fragments.home;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;

import com.cyvara.vim.R;
import com.cyvara.vim.app.WhatsCloneApplication;
import com.cyvara.vim.models.users.contacts.ContactsModel;
import com.cyvara.vim.models.users.contacts.PusherContacts;

import de.greenrobot.event.EventBus;

import io.realm.Realm;
import io.realm.Sort;

/**
 * Contacts tab: the contacts the contact sync stored, by name.
 */
public class ContactsFragment extends ListFragment {

    /**
     * This fragment's own Realm instance, usable only on the main thread that opened it in
     * onCreate.
     */
    private Realm realm;
    private ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = WhatsCloneApplication.getRealm();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setEmptyText(getString(R.string.no_contacts));
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        setListAdapter(adapter);
        loadContacts();
    }

    private void loadContacts() {
        adapter.clear();
        for (ContactsModel contact : realm.where(ContactsModel.class).findAllSorted("username", Sort.ASCENDING)) {
            adapter.add(contact.getUsername());
        }
    }

    /**
     * The adapter check skips events that arrive after onCreate has registered but before
     * onViewCreated has built the adapter.
     */
    public void onEventMainThread(PusherContacts pusher) {
        if (adapter != null && "updatedContactsList".equals(pusher.getAction())) {
            loadContacts();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Closed after unregistering, so no later event can query a closed Realm.
        realm.close();
    }
}
