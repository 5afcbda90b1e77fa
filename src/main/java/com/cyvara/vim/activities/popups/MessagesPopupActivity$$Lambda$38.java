package com.cyvara.vim.activities.popups;

import io.realm.Realm;


/**
 * Realm callback taking no arguments, so the activity, int and realm it forwards are all fixed
 * when the factory is called.
 */
final class MessagesPopupActivity$$Lambda$38 implements Realm.Transaction.OnSuccess {
    private final MessagesPopupActivity arg$1;
    private final int arg$2;
    private final Realm arg$3;

    private MessagesPopupActivity$$Lambda$38(MessagesPopupActivity messagesPopupActivity, int i, Realm realm) {
        this.arg$1 = messagesPopupActivity;
        this.arg$2 = i;
        this.arg$3 = realm;
    }

    public static Realm.Transaction.OnSuccess lambdaFactory$(MessagesPopupActivity messagesPopupActivity, int i, Realm realm) {
        return new MessagesPopupActivity$$Lambda$38(messagesPopupActivity, i, realm);
    }

    @Override
    public final void onSuccess() {
        MessagesPopupActivity.lambda$null$2(this.arg$1, this.arg$2, this.arg$3);
    }
}
