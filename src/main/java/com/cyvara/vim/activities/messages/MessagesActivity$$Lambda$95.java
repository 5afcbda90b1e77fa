/*
 * Realm transaction body that passes the captured activity and the Realm given to execute, the
 * instance the transaction is running in, to a static method on MessagesActivity.
 */
package com.cyvara.vim.activities.messages;

import io.realm.Realm;


final class MessagesActivity$$Lambda$95 implements Realm.Transaction {
    private final MessagesActivity activity;

    private MessagesActivity$$Lambda$95(MessagesActivity messagesActivity) {
        this.activity = messagesActivity;
    }

    public static Realm.Transaction create(MessagesActivity messagesActivity) {
        return new MessagesActivity$$Lambda$95(messagesActivity);
    }

    @Override
    public void execute(Realm realm) {
        MessagesActivity.saveUnblockResponse(this.activity, realm);
    }
}
