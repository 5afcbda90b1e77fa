package com.cyvara.vim.activities.popups;


/**
 * Runnable bound to one activity that calls keepNewestInView; a new object is made
 * for each factory call.
 */
final class MessagesPopupActivity$$Lambda$50 implements Runnable {
    private final MessagesPopupActivity activity;

    private MessagesPopupActivity$$Lambda$50(MessagesPopupActivity messagesPopupActivity) {
        this.activity = messagesPopupActivity;
    }

    public static Runnable create(MessagesPopupActivity messagesPopupActivity) {
        return new MessagesPopupActivity$$Lambda$50(messagesPopupActivity);
    }

    @Override
    public final void run() {
        MessagesPopupActivity.keepNewestInView(this.activity);
    }
}
