package com.cyvara.vim.models.users.contacts;

import io.realm.RealmObject;

/**
 * A contact: read from the phone (name and number), and stored once the server knows it as a user
 * of the app (the user's id, username, phone and image).
 */
public class ContactsModel extends RealmObject {

    /**
     * The user's id on the server; a contact read only from the phone has none yet.
     */
    private int id;
    private String username;
    private String phone;
    private String image;

    public void setId(int id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Has no setter here; the image comes with the server's data.
     */
    public String getImage() {
        return image;
    }
}
