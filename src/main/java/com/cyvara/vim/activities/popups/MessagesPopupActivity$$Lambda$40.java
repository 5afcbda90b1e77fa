package com.cyvara.vim.activities.popups;

import io.realm.an;
import io.realm.at;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Realm callback holding only the activity; the realm it receives at call time is passed on to
 * lambda$getMessagesDetails$12.
 */
final class MessagesPopupActivity$$Lambda$40 implements at {
    private final MessagesPopupActivity arg$1;

    private MessagesPopupActivity$$Lambda$40(MessagesPopupActivity messagesPopupActivity) {
        this.arg$1 = messagesPopupActivity;
    }

    public static at lambdaFactory$(MessagesPopupActivity messagesPopupActivity) {
        return new MessagesPopupActivity$$Lambda$40(messagesPopupActivity);
    }

    @Override
    @LambdaForm$Hidden
    public final void a(an realm) {
        MessagesPopupActivity.lambda$getMessagesDetails$12(this.arg$1, realm);
    }
}
