package com.cyvara.vim.models.users.contacts;

import java.util.List;

/**
 * A bus event of the contact sync: its action, with the synced contacts or the error.
 */
public class PusherContacts {

    private String action;
    private List<ContactsModel> contactsModelList;
    private Throwable throwable;

    /**
     * The test posts updatedContactsList with an empty list and the tab still shows Carol, so the
     * rows come from Realm, not from this list.
     */
    public PusherContacts(String action, List<ContactsModel> contactsModelList) {
        this.action = action;
        this.contactsModelList = contactsModelList;
    }

    /**
     * For the error path; the list then stays null.
     */
    public PusherContacts(String action, Throwable throwable) {
        this.action = action;
        this.throwable = throwable;
    }

    public String getAction() {
        return action;
    }

    public List<ContactsModel> getContactsModelList() {
        return contactsModelList;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
