package com.cyvara.vim.activities.popups;

import io.realm.Realm;


/**
 * Stateless error callback kept as one shared instance; every Throwable goes to the static
 * markMessageSeenFailed.
 */
final class MessagesPopupActivity$$Lambda$39 implements Realm.Transaction.OnError {
    private static final MessagesPopupActivity$$Lambda$39 instance = new MessagesPopupActivity$$Lambda$39();

    private MessagesPopupActivity$$Lambda$39() {
    }

    public static Realm.Transaction.OnError getInstance() {
        return instance;
    }

    @Override
    public final void onError(Throwable throwable) {
        MessagesPopupActivity.markMessageSeenFailed(throwable);
    }
}
