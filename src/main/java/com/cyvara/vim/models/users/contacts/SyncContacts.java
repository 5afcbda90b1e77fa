package com.cyvara.vim.models.users.contacts;

import java.util.List;

/**
 * The phone's contacts, sent to the server to find the ones that use the app.
 */
public class SyncContacts {

    /**
     * Contacts read from the phone, with name and number set.
     */
    private List<ContactsModel> contactsModelList;

    public void setContactsModelList(List<ContactsModel> contactsModelList) {
        this.contactsModelList = contactsModelList;
    }
}
