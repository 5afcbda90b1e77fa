package com.cyvara.vim.activities.popups;

import io.realm.Realm;


/**
 * Realm callback that captures a String when created and passes it with the call-time realm to
 * lambda$null$15.
 */
final class MessagesPopupActivity$$Lambda$47 implements Realm.Transaction {
    private final MessagesPopupActivity arg$1;
    private final String arg$2;

    private MessagesPopupActivity$$Lambda$47(MessagesPopupActivity messagesPopupActivity, String str) {
        this.arg$1 = messagesPopupActivity;
        this.arg$2 = str;
    }

    public static Realm.Transaction lambdaFactory$(MessagesPopupActivity messagesPopupActivity, String str) {
        return new MessagesPopupActivity$$Lambda$47(messagesPopupActivity, str);
    }

    @Override
    public final void execute(Realm realm) {
        MessagesPopupActivity.lambda$null$15(this.arg$1, this.arg$2, realm);
    }
}
