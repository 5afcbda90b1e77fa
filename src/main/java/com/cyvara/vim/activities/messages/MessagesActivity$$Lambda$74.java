/*
 * Realm transaction body that forwards the captured activity to a static method on
 * MessagesActivity. It also passes the Realm handed to execute, which is the instance the
 * transaction runs in, not a stored one.
 */
package com.cyvara.vim.activities.messages;

import io.realm.Realm;


final class MessagesActivity$$Lambda$74 implements Realm.Transaction {
    private final MessagesActivity activity;

    private MessagesActivity$$Lambda$74(MessagesActivity messagesActivity) {
        this.activity = messagesActivity;
    }

    public static Realm.Transaction create(MessagesActivity messagesActivity) {
        return new MessagesActivity$$Lambda$74(messagesActivity);
    }

    @Override
    public void execute(Realm realm) {
        MessagesActivity.markConversationSeen(this.activity, realm);
    }
}
