package com.cyvara.vim.activities.popups;

import io.realm.Realm;


/**
 * No-argument realm callback bound to one activity that forwards to showMessagesAndScroll; a fresh object
 * is made for each factory call.
 */
final class MessagesPopupActivity$$Lambda$41 implements Realm.Transaction.OnSuccess {
    private final MessagesPopupActivity activity;

    private MessagesPopupActivity$$Lambda$41(MessagesPopupActivity messagesPopupActivity) {
        this.activity = messagesPopupActivity;
    }

    public static Realm.Transaction.OnSuccess create(MessagesPopupActivity messagesPopupActivity) {
        return new MessagesPopupActivity$$Lambda$41(messagesPopupActivity);
    }

    @Override
    public final void onSuccess() {
        MessagesPopupActivity.showMessagesAndScroll(this.activity);
    }
}
