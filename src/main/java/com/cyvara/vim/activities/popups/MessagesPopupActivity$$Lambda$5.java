package com.cyvara.vim.activities.popups;


/**
 * Runnable bound to one activity that calls scrollToNewestRow; a new object is made for each
 * factory call.
 */
final class MessagesPopupActivity$$Lambda$5 implements Runnable {
    private final MessagesPopupActivity activity;

    private MessagesPopupActivity$$Lambda$5(MessagesPopupActivity messagesPopupActivity) {
        this.activity = messagesPopupActivity;
    }

    public static Runnable create(MessagesPopupActivity messagesPopupActivity) {
        return new MessagesPopupActivity$$Lambda$5(messagesPopupActivity);
    }

    @Override
    public final void run() {
        MessagesPopupActivity.scrollToNewestRow(this.activity);
    }
}
