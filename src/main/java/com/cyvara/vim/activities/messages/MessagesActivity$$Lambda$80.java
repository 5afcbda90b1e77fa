/*
 * Realm transaction body that carries the activity and a MessagesModel. In execute it passes both,
 * plus the Realm the transaction runs in, to a static method on MessagesActivity.
 */
package com.cyvara.vim.activities.messages;

import com.cyvara.vim.models.messages.MessagesModel;

import io.realm.Realm;


final class MessagesActivity$$Lambda$80 implements Realm.Transaction {
    private final MessagesActivity activity;
    /**
     * Kept by reference, so changes made to this model before the transaction executes are what
     * gets passed on.
     */
    private final MessagesModel model;

    private MessagesActivity$$Lambda$80(MessagesActivity messagesActivity, MessagesModel messagesModel) {
        this.activity = messagesActivity;
        this.model = messagesModel;
    }

    public static Realm.Transaction create(MessagesActivity messagesActivity, MessagesModel messagesModel) {
        return new MessagesActivity$$Lambda$80(messagesActivity, messagesModel);
    }

    @Override
    public void execute(Realm realm) {
        MessagesActivity.storeMessage(this.activity, this.model, realm);
    }
}
