package com.cyvara.vim.activities.popups;

import io.realm.Realm;


/**
 * Realm callback holding only the activity; the realm it receives at call time is passed on to
 * lambda$getMessagesDetails$12.
 */
final class MessagesPopupActivity$$Lambda$40 implements Realm.Transaction {
    private final MessagesPopupActivity arg$1;

    private MessagesPopupActivity$$Lambda$40(MessagesPopupActivity messagesPopupActivity) {
        this.arg$1 = messagesPopupActivity;
    }

    public static Realm.Transaction lambdaFactory$(MessagesPopupActivity messagesPopupActivity) {
        return new MessagesPopupActivity$$Lambda$40(messagesPopupActivity);
    }

    @Override
    public final void execute(Realm realm) {
        MessagesPopupActivity.lambda$getMessagesDetails$12(this.arg$1, realm);
    }
}
