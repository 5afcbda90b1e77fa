/*
 * Runnable that holds the activity, an argument array and a Realm instance. Each run passes all
 * three unchanged to a static method on MessagesActivity, and the array is kept by reference, not
 * copied.
 */
package com.cyvara.vim.activities.messages;

import io.realm.Realm;


final class MessagesActivity$$Lambda$70 implements Runnable {
    private final MessagesActivity activity;
    private final Object[] args;
    private final Realm realm;

    private MessagesActivity$$Lambda$70(MessagesActivity messagesActivity, Object[] args, Realm realm) {
        this.activity = messagesActivity;
        this.args = args;
        this.realm = realm;
    }

    public static Runnable create(MessagesActivity messagesActivity, Object[] args, Realm realm) {
        return new MessagesActivity$$Lambda$70(messagesActivity, args, realm);
    }

    public void run() {
        MessagesActivity.showNewMessageRow(this.activity, this.args, this.realm);
    }
}
