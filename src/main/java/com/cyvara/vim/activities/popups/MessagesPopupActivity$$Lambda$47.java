package com.cyvara.vim.activities.popups;

import io.realm.Realm;


/**
 * Realm callback that captures a String when created and passes it with the call-time realm to
 * storeUnreadCounter.
 */
final class MessagesPopupActivity$$Lambda$47 implements Realm.Transaction {
    private final MessagesPopupActivity activity;
    private final String counter;

    private MessagesPopupActivity$$Lambda$47(MessagesPopupActivity messagesPopupActivity, String counter) {
        this.activity = messagesPopupActivity;
        this.counter = counter;
    }

    public static Realm.Transaction create(MessagesPopupActivity messagesPopupActivity, String counter) {
        return new MessagesPopupActivity$$Lambda$47(messagesPopupActivity, counter);
    }

    @Override
    public final void execute(Realm realm) {
        MessagesPopupActivity.storeUnreadCounter(this.activity, this.counter, realm);
    }
}
