package com.cyvara.vim.activities.popups;


/**
 * Runnable bound to one activity that calls refreshTitleOnNewRow; a new object is made
 * for each factory call.
 */
final class MessagesPopupActivity$$Lambda$56 implements Runnable {
    private final MessagesPopupActivity activity;

    private MessagesPopupActivity$$Lambda$56(MessagesPopupActivity messagesPopupActivity) {
        this.activity = messagesPopupActivity;
    }

    public static Runnable create(MessagesPopupActivity messagesPopupActivity) {
        return new MessagesPopupActivity$$Lambda$56(messagesPopupActivity);
    }

    @Override
    public final void run() {
        MessagesPopupActivity.refreshTitleOnNewRow(this.activity);
    }
}
