package com.cyvara.vim.activities.popups;

import io.realm.Realm;


/**
 * Realm callback that carries the activity and an int captured at creation, passing both plus the
 * callback's realm to lambda$getMessagesModelDetails$11.
 */
final class MessagesPopupActivity$$Lambda$37 implements Realm.Transaction {
    private final MessagesPopupActivity arg$1;
    private final int arg$2;

    private MessagesPopupActivity$$Lambda$37(MessagesPopupActivity messagesPopupActivity, int i) {
        this.arg$1 = messagesPopupActivity;
        this.arg$2 = i;
    }

    public static Realm.Transaction lambdaFactory$(MessagesPopupActivity messagesPopupActivity, int i) {
        return new MessagesPopupActivity$$Lambda$37(messagesPopupActivity, i);
    }

    @Override
    public final void execute(Realm realm) {
        MessagesPopupActivity.lambda$getMessagesModelDetails$11(this.arg$1, this.arg$2, realm);
    }
}
