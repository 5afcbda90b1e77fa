package com.cyvara.vim.activities.popups;

import io.realm.an;
import io.realm.av;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Realm callback taking no arguments, so the activity, int and realm it forwards are all fixed
 * when the factory is called.
 */
final class MessagesPopupActivity$$Lambda$38 implements av {
    private final MessagesPopupActivity arg$1;
    private final int arg$2;
    private final an arg$3;

    private MessagesPopupActivity$$Lambda$38(MessagesPopupActivity messagesPopupActivity, int i, an realm) {
        this.arg$1 = messagesPopupActivity;
        this.arg$2 = i;
        this.arg$3 = realm;
    }

    public static av lambdaFactory$(MessagesPopupActivity messagesPopupActivity, int i, an realm) {
        return new MessagesPopupActivity$$Lambda$38(messagesPopupActivity, i, realm);
    }

    @Override
    @LambdaForm$Hidden
    public final void a() {
        MessagesPopupActivity.lambda$null$2(this.arg$1, this.arg$2, this.arg$3);
    }
}
