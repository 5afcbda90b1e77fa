package com.cyvara.vim.activities.messages;


/**
 * Runnable that only forwards to a static method on the captured MessagesActivity; it takes no
 * arguments and keeps no other state.
 */
final class MessagesActivity$$Lambda$69 implements Runnable {
    private final MessagesActivity activity;

    private MessagesActivity$$Lambda$69(MessagesActivity messagesActivity) {
        this.activity = messagesActivity;
    }

    public static Runnable create(MessagesActivity messagesActivity) {
        return new MessagesActivity$$Lambda$69(messagesActivity);
    }

    public void run() {
        MessagesActivity.scrollToNewestOnOpen(this.activity);
    }
}
