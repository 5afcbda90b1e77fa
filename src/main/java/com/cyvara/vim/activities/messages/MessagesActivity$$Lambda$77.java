/*
 * Realm transaction body that forwards the captured activity to a static method on
 * MessagesActivity. It also passes the Realm given to execute, which is the instance the
 * transaction is running in.
 */
package com.cyvara.vim.activities.messages;

import io.realm.Realm;


final class MessagesActivity$$Lambda$77 implements Realm.Transaction {
    private final MessagesActivity activity;

    private MessagesActivity$$Lambda$77(MessagesActivity messagesActivity) {
        this.activity = messagesActivity;
    }

    public static Realm.Transaction create(MessagesActivity messagesActivity) {
        return new MessagesActivity$$Lambda$77(messagesActivity);
    }

    @Override
    public void execute(Realm realm) {
        MessagesActivity.clearMessages(this.activity, realm);
    }
}
