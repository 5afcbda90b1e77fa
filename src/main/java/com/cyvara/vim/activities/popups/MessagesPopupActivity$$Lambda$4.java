package com.cyvara.vim.activities.popups;


/**
 * Runnable bound to one activity that calls confirmDiscard; a new
 * object is made for each factory call.
 */
final class MessagesPopupActivity$$Lambda$4 implements Runnable {
    private final MessagesPopupActivity activity;

    private MessagesPopupActivity$$Lambda$4(MessagesPopupActivity messagesPopupActivity) {
        this.activity = messagesPopupActivity;
    }

    public static Runnable create(MessagesPopupActivity messagesPopupActivity) {
        return new MessagesPopupActivity$$Lambda$4(messagesPopupActivity);
    }

    @Override
    public final void run() {
        MessagesPopupActivity.confirmDiscard(this.activity);
    }
}
