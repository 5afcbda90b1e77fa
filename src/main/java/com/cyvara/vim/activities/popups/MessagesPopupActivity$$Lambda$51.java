package com.cyvara.vim.activities.popups;

import io.realm.Realm;


/**
 * Captures the args array by reference together with a realm fixed at creation; both reach
 * lambda$setupActivityListener$19 unchanged.
 */
final class MessagesPopupActivity$$Lambda$51 implements Runnable {
    private final MessagesPopupActivity arg$1;
    private final Object[] arg$2;
    private final Realm arg$3;

    private MessagesPopupActivity$$Lambda$51(MessagesPopupActivity messagesPopupActivity, Object[] args, Realm realm) {
        this.arg$1 = messagesPopupActivity;
        this.arg$2 = args;
        this.arg$3 = realm;
    }

    public static Runnable lambdaFactory$(MessagesPopupActivity messagesPopupActivity, Object[] args, Realm realm) {
        return new MessagesPopupActivity$$Lambda$51(messagesPopupActivity, args, realm);
    }

    @Override
    public final void run() {
        MessagesPopupActivity.lambda$setupActivityListener$19(this.arg$1, this.arg$2, this.arg$3);
    }
}
