package com.cyvara.vim.activities.popups;

import io.realm.Realm;


/**
 * Stateless error callback kept as one shared instance; every Throwable is handed to
 * markNotDownloadedFailed.
 */
final class MessagesPopupActivity$$Lambda$45 implements Realm.Transaction.OnError {
    private static final MessagesPopupActivity$$Lambda$45 instance = new MessagesPopupActivity$$Lambda$45();

    private MessagesPopupActivity$$Lambda$45() {
    }

    public static Realm.Transaction.OnError getInstance() {
        return instance;
    }

    @Override
    public final void onError(Throwable throwable) {
        MessagesPopupActivity.markNotDownloadedFailed(throwable);
    }
}
