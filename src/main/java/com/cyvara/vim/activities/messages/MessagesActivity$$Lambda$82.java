/*
 * Stateless error callback for a Realm transaction that forwards the throwable to a static method
 * without an activity.
 */
package com.cyvara.vim.activities.messages;

import io.realm.Realm;


final class MessagesActivity$$Lambda$82 implements Realm.Transaction.OnError {
    /**
     * One instance is reused; create never allocates.
     */
    private static final MessagesActivity$$Lambda$82 instance = new MessagesActivity$$Lambda$82();

    private MessagesActivity$$Lambda$82() {
    }

    public static Realm.Transaction.OnError create() {
        return instance;
    }

    @Override
    public void onError(Throwable error) {
        MessagesActivity.saveFailed(error);
    }
}
