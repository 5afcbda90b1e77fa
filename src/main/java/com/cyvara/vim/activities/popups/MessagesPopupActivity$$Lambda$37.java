package com.cyvara.vim.activities.popups;

import io.realm.an;
import io.realm.at;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Realm callback that carries the activity and an int captured at creation, passing both plus the
 * callback's realm to lambda$getMessagesModelDetails$11.
 */
final class MessagesPopupActivity$$Lambda$37 implements at {
    private final MessagesPopupActivity arg$1;
    private final int arg$2;

    private MessagesPopupActivity$$Lambda$37(MessagesPopupActivity messagesPopupActivity, int i) {
        this.arg$1 = messagesPopupActivity;
        this.arg$2 = i;
    }

    public static at lambdaFactory$(MessagesPopupActivity messagesPopupActivity, int i) {
        return new MessagesPopupActivity$$Lambda$37(messagesPopupActivity, i);
    }

    @Override
    @LambdaForm$Hidden
    public final void a(an realm) {
        MessagesPopupActivity.lambda$getMessagesModelDetails$11(this.arg$1, this.arg$2, realm);
    }
}
