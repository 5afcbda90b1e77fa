package com.cyvara.vim.activities.messages;


/**
 * Runnable that hands the captured activity and argument array to a method on MessagesActivity;
 * the array is held by reference, not copied here.
 */
final class MessagesActivity$$Lambda$68 implements Runnable {
    private final MessagesActivity activity;
    private final Object[] args;

    private MessagesActivity$$Lambda$68(MessagesActivity messagesActivity, Object[] args) {
        this.activity = messagesActivity;
        this.args = args;
    }

    public static Runnable create(MessagesActivity messagesActivity, Object[] args) {
        return new MessagesActivity$$Lambda$68(messagesActivity, args);
    }

    public void run() {
        MessagesActivity.showUploadFailed(this.activity, this.args);
    }
}
