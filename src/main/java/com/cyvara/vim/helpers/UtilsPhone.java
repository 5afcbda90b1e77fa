/*
 * Reads every phone-number row of the device's contacts provider into new ContactsModel objects
 * that are not stored in Realm, filling only username and phone.
 */
package com.cyvara.vim.helpers;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.cyvara.vim.models.users.contacts.ContactsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's own data: its contacts.
 */
public class UtilsPhone {

    /**
     * The phone numbers of the device's contacts, each with its contact's name.
     */
    public static List<ContactsModel> getPhoneContacts(Context context) {
        List<ContactsModel> contacts = new ArrayList<>();
        // The phone data table has one row per number, so a contact with two numbers yields two
        // entries with the same name.
        Cursor cursor = context.getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, null);
        // A null cursor, which the content resolver may return, gives an empty list.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    ContactsModel contact = new ContactsModel();
                    contact.setUsername(cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME)));
                    contact.setPhone(cursor.getString(cursor.getColumnIndex(Phone.NUMBER)));
                    contacts.add(contact);
                }
            } finally {
                cursor.close();
            }
        }
        return contacts;
    }
}
