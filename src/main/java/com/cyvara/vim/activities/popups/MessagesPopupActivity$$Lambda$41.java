package com.cyvara.vim.activities.popups;

import io.realm.Realm;


/**
 * No-argument realm callback bound to one activity that forwards to lambda$null$5; a fresh object
 * is made for each factory call.
 */
final class MessagesPopupActivity$$Lambda$41 implements Realm.Transaction.OnSuccess {
    private final MessagesPopupActivity arg$1;

    private MessagesPopupActivity$$Lambda$41(MessagesPopupActivity messagesPopupActivity) {
        this.arg$1 = messagesPopupActivity;
    }

    public static Realm.Transaction.OnSuccess lambdaFactory$(MessagesPopupActivity messagesPopupActivity) {
        return new MessagesPopupActivity$$Lambda$41(messagesPopupActivity);
    }

    @Override
    public final void onSuccess() {
        MessagesPopupActivity.lambda$null$5(this.arg$1);
    }
}
