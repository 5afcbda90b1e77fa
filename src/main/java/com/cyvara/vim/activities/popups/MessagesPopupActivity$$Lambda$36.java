package com.cyvara.vim.activities.popups;


final class MessagesPopupActivity$$Lambda$36 implements Runnable {
    private final MessagesPopupActivity activity;

    private MessagesPopupActivity$$Lambda$36(MessagesPopupActivity messagesPopupActivity) {
        this.activity = messagesPopupActivity;
    }

    /**
     * Each call builds a new Runnable bound to the given activity, which runs
     * showTitleForConversation on whatever thread executes it.
     */
    public static Runnable create(MessagesPopupActivity messagesPopupActivity) {
        return new MessagesPopupActivity$$Lambda$36(messagesPopupActivity);
    }

    @Override
    public final void run() {
        MessagesPopupActivity.showTitleForConversation(this.activity);
    }
}
