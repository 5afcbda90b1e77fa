package com.cyvara.vim.activities.popups;

import io.realm.Realm;


/**
 * Stateless error callback kept as one shared instance; every Throwable is handed to
 * markConversationSeenFailed.
 */
final class MessagesPopupActivity$$Lambda$42 implements Realm.Transaction.OnError {
    private static final MessagesPopupActivity$$Lambda$42 instance = new MessagesPopupActivity$$Lambda$42();

    private MessagesPopupActivity$$Lambda$42() {
    }

    public static Realm.Transaction.OnError getInstance() {
        return instance;
    }

    @Override
    public final void onError(Throwable throwable) {
        MessagesPopupActivity.markConversationSeenFailed(throwable);
    }
}
