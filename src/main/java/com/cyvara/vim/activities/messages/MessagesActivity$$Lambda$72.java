package com.cyvara.vim.activities.messages;


/**
 * Runnable with no state besides the captured activity; each run calls the same method again
 * without any guard.
 */
final class MessagesActivity$$Lambda$72 implements Runnable {
    private final MessagesActivity activity;

    private MessagesActivity$$Lambda$72(MessagesActivity messagesActivity) {
        this.activity = messagesActivity;
    }

    public static Runnable create(MessagesActivity messagesActivity) {
        return new MessagesActivity$$Lambda$72(messagesActivity);
    }

    public void run() {
        MessagesActivity.showFileNotAttached(this.activity);
    }
}
