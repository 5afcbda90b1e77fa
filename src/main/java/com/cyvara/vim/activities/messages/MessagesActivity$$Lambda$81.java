/*
 * Success callback for a Realm transaction. It passes only the captured activity to a static
 * method on MessagesActivity, because onSuccess has no parameters.
 */
package com.cyvara.vim.activities.messages;

import io.realm.Realm;


final class MessagesActivity$$Lambda$81 implements Realm.Transaction.OnSuccess {
    private final MessagesActivity activity;

    private MessagesActivity$$Lambda$81(MessagesActivity messagesActivity) {
        this.activity = messagesActivity;
    }

    public static Realm.Transaction.OnSuccess create(MessagesActivity messagesActivity) {
        return new MessagesActivity$$Lambda$81(messagesActivity);
    }

    @Override
    public void onSuccess() {
        MessagesActivity.showSentMessage(this.activity);
    }
}
