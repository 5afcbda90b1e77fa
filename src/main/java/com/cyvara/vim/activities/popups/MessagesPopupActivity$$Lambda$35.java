package com.cyvara.vim.activities.popups;


final class MessagesPopupActivity$$Lambda$35 implements Runnable {
    private final MessagesPopupActivity activity;

    private MessagesPopupActivity$$Lambda$35(MessagesPopupActivity messagesPopupActivity) {
        this.activity = messagesPopupActivity;
    }

    /**
     * Each call builds a new Runnable bound to the given activity, which runs
     * showTitleForMessage on whatever thread executes it.
     */
    public static Runnable create(MessagesPopupActivity messagesPopupActivity) {
        return new MessagesPopupActivity$$Lambda$35(messagesPopupActivity);
    }

    @Override
    public final void run() {
        MessagesPopupActivity.showTitleForMessage(this.activity);
    }
}
