package com.cyvara.vim.activities.popups;

import io.realm.Realm;


/**
 * Captures the args array by reference together with a realm fixed at creation; both reach
 * showNewRow unchanged.
 */
final class MessagesPopupActivity$$Lambda$51 implements Runnable {
    private final MessagesPopupActivity activity;
    private final Object[] args;
    private final Realm realm;

    private MessagesPopupActivity$$Lambda$51(MessagesPopupActivity messagesPopupActivity, Object[] args, Realm realm) {
        this.activity = messagesPopupActivity;
        this.args = args;
        this.realm = realm;
    }

    public static Runnable create(MessagesPopupActivity messagesPopupActivity, Object[] args, Realm realm) {
        return new MessagesPopupActivity$$Lambda$51(messagesPopupActivity, args, realm);
    }

    @Override
    public final void run() {
        MessagesPopupActivity.showNewRow(this.activity, this.args, this.realm);
    }
}
