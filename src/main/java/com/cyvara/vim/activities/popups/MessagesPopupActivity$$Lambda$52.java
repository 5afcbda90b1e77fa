/*
 * Runnable that keeps the activity and an Object[] from creation and passes both to
 * finishIfConversationDeleted when run.
 */
package com.cyvara.vim.activities.popups;


final class MessagesPopupActivity$$Lambda$52 implements Runnable {
    private final MessagesPopupActivity activity;
    /**
     * The caller's array itself, not a copy; its elements are read only when run executes.
     */
    private final Object[] args;

    private MessagesPopupActivity$$Lambda$52(MessagesPopupActivity messagesPopupActivity, Object[] args) {
        this.activity = messagesPopupActivity;
        this.args = args;
    }

    /**
     * Each call makes a new Runnable, and there is no shared instance.
     */
    public static Runnable create(MessagesPopupActivity messagesPopupActivity, Object[] args) {
        return new MessagesPopupActivity$$Lambda$52(messagesPopupActivity, args);
    }

    @Override
    public final void run() {
        MessagesPopupActivity.finishIfConversationDeleted(this.activity, this.args);
    }
}
