/*
 * Success callback for a Realm transaction that calls a static method on MessagesActivity with the
 * captured activity and Realm.
 */
package com.cyvara.vim.activities.messages;

import io.realm.Realm;


final class MessagesActivity$$Lambda$75 implements Realm.Transaction.OnSuccess {
    private final MessagesActivity activity;
    /**
     * Captured because onSuccess gets no arguments; this is the instance given at creation, not
     * necessarily the one the transaction ran in.
     */
    private final Realm realm;

    private MessagesActivity$$Lambda$75(MessagesActivity messagesActivity, Realm realm) {
        this.activity = messagesActivity;
        this.realm = realm;
    }

    public static Realm.Transaction.OnSuccess create(MessagesActivity messagesActivity, Realm realm) {
        return new MessagesActivity$$Lambda$75(messagesActivity, realm);
    }

    @Override
    public void onSuccess() {
        MessagesActivity.showMessagesOnOpen(this.activity, this.realm);
    }
}
