/*
 * Runnable that captures the activity, an Object[] and a Realm when created and, when run, passes
 * all three to markNewRowSeen.
 */
package com.cyvara.vim.activities.popups;

import io.realm.Realm;


final class MessagesPopupActivity$$Lambda$46 implements Runnable {
    private final MessagesPopupActivity activity;
    /**
     * Held by reference, not copied, so element changes the caller makes before run are what
     * markNewRowSeen sees.
     */
    private final Object[] args;
    /**
     * Fixed at creation; run passes this realm, not one tied to the thread that runs it.
     */
    private final Realm realm;

    private MessagesPopupActivity$$Lambda$46(MessagesPopupActivity messagesPopupActivity, Object[] args, Realm realm) {
        this.activity = messagesPopupActivity;
        this.args = args;
        this.realm = realm;
    }

    public static Runnable create(MessagesPopupActivity messagesPopupActivity, Object[] args, Realm realm) {
        return new MessagesPopupActivity$$Lambda$46(messagesPopupActivity, args, realm);
    }

    @Override
    public final void run() {
        MessagesPopupActivity.markNewRowSeen(this.activity, this.args, this.realm);
    }
}
