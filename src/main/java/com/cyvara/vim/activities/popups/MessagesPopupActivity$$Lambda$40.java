package com.cyvara.vim.activities.popups;

import io.realm.Realm;


/**
 * Realm callback holding only the activity; the realm it receives at call time is passed on to
 * markConversationSeen.
 */
final class MessagesPopupActivity$$Lambda$40 implements Realm.Transaction {
    private final MessagesPopupActivity activity;

    private MessagesPopupActivity$$Lambda$40(MessagesPopupActivity messagesPopupActivity) {
        this.activity = messagesPopupActivity;
    }

    public static Realm.Transaction create(MessagesPopupActivity messagesPopupActivity) {
        return new MessagesPopupActivity$$Lambda$40(messagesPopupActivity);
    }

    @Override
    public final void execute(Realm realm) {
        MessagesPopupActivity.markConversationSeen(this.activity, realm);
    }
}
