/*
 * Deferred hand-off of one message from the activity to its static showUploadedElsewhere helper,
 * built through create and carried out later by run.
 */
package com.cyvara.vim.activities.popups;

import com.cyvara.vim.models.messages.MessagesModel;


/**
 * Captures one MessagesModel when created; run passes that same reference to
 * showUploadedElsewhere, even if it runs later.
 */
final class MessagesPopupActivity$$Lambda$54 implements Runnable {
    private final MessagesPopupActivity activity;
    /**
     * Held as the object itself, not a copy, so any fields changed on it before run are what
     * showUploadedElsewhere sees.
     */
    private final MessagesModel message;

    private MessagesPopupActivity$$Lambda$54(MessagesPopupActivity messagesPopupActivity, MessagesModel messagesModel) {
        this.activity = messagesPopupActivity;
        this.message = messagesModel;
    }

    /**
     * Each call makes a new Runnable, unlike the stateless callbacks that share one instance.
     */
    public static Runnable create(MessagesPopupActivity messagesPopupActivity, MessagesModel messagesModel) {
        return new MessagesPopupActivity$$Lambda$54(messagesPopupActivity, messagesModel);
    }

    @Override
    public final void run() {
        MessagesPopupActivity.showUploadedElsewhere(this.activity, this.message);
    }
}
