package com.cyvara.vim.models.users.contacts;

import io.realm.RealmObject;

/**
 * The server's answer to block or unblock of a user: whether it was done and whether the user is
 * now blocked. The chat screen stores the last one per user (its id).
 */
public class BlockResponse extends RealmObject {

    /**
     * The user's id, so each user has one stored answer.
     */
    private int id;
    private boolean success;
    /**
     * The user's state after the call; success says whether the call itself worked.
     */
    private boolean blocked;

    public int getId() {
        return id;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isBlocked() {
        return blocked;
    }
}
