/*
 * Runnable that pairs the activity with a MessagesModel and passes both to a static method on
 * MessagesActivity on each run.
 */
package com.cyvara.vim.activities.messages;

import com.cyvara.vim.models.messages.MessagesModel;


final class MessagesActivity$$Lambda$83 implements Runnable {
    private final MessagesActivity activity;
    /**
     * Held by reference, so the method sees the model as it is when run executes, not as it was at
     * creation.
     */
    private final MessagesModel model;

    private MessagesActivity$$Lambda$83(MessagesActivity messagesActivity, MessagesModel messagesModel) {
        this.activity = messagesActivity;
        this.model = messagesModel;
    }

    public static Runnable create(MessagesActivity messagesActivity, MessagesModel messagesModel) {
        return new MessagesActivity$$Lambda$83(messagesActivity, messagesModel);
    }

    public void run() {
        MessagesActivity.saveAttachedMessage(this.activity, this.model);
    }
}
