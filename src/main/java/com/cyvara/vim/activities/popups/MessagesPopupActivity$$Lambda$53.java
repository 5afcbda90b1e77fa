package com.cyvara.vim.activities.popups;

import com.cyvara.vim.models.messages.MessagesModel;


/**
 * Captures one MessagesModel when created; run passes that same reference to
 * showUploaded, even if it runs later.
 */
final class MessagesPopupActivity$$Lambda$53 implements Runnable {
    private final MessagesPopupActivity activity;
    private final MessagesModel message;

    private MessagesPopupActivity$$Lambda$53(MessagesPopupActivity messagesPopupActivity, MessagesModel messagesModel) {
        this.activity = messagesPopupActivity;
        this.message = messagesModel;
    }

    public static Runnable create(MessagesPopupActivity messagesPopupActivity, MessagesModel messagesModel) {
        return new MessagesPopupActivity$$Lambda$53(messagesPopupActivity, messagesModel);
    }

    @Override
    public final void run() {
        MessagesPopupActivity.showUploaded(this.activity, this.message);
    }
}
