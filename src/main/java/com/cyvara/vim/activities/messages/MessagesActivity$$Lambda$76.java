/*
 * Stateless error callback for a Realm transaction that passes the throwable to a static method
 * with no activity reference.
 */
package com.cyvara.vim.activities.messages;

import io.realm.Realm;


final class MessagesActivity$$Lambda$76 implements Realm.Transaction.OnError {
    /**
     * One shared object serves every caller, since there is no per-call state to hold.
     */
    private static final MessagesActivity$$Lambda$76 instance = new MessagesActivity$$Lambda$76();

    private MessagesActivity$$Lambda$76() {
    }

    public static Realm.Transaction.OnError create() {
        return instance;
    }

    @Override
    public void onError(Throwable error) {
        MessagesActivity.markSeenFailed(error);
    }
}
