package com.cyvara.vim.activities.messages;


/**
 * Runnable that passes the captured activity and argument array to a method; the array is
 * shared with whoever created this, not copied.
 */
final class MessagesActivity$$Lambda$71 implements Runnable {
    private final MessagesActivity activity;
    private final Object[] args;

    private MessagesActivity$$Lambda$71(MessagesActivity messagesActivity, Object[] args) {
        this.activity = messagesActivity;
        this.args = args;
    }

    public static Runnable create(MessagesActivity messagesActivity, Object[] args) {
        return new MessagesActivity$$Lambda$71(messagesActivity, args);
    }

    public void run() {
        MessagesActivity.finishIfConversationDeleted(this.activity, this.args);
    }
}
