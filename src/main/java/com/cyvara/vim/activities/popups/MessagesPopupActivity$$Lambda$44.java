package com.cyvara.vim.activities.popups;

import io.realm.av;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * No-argument realm callback bound to one activity that forwards to lambda$null$8; a fresh object
 * is made for each factory call.
 */
final class MessagesPopupActivity$$Lambda$44 implements av {
    private final MessagesPopupActivity arg$1;

    private MessagesPopupActivity$$Lambda$44(MessagesPopupActivity messagesPopupActivity) {
        this.arg$1 = messagesPopupActivity;
    }

    public static av lambdaFactory$(MessagesPopupActivity messagesPopupActivity) {
        return new MessagesPopupActivity$$Lambda$44(messagesPopupActivity);
    }

    @Override
    @LambdaForm$Hidden
    public final void a() {
        MessagesPopupActivity.lambda$null$8(this.arg$1);
    }
}
