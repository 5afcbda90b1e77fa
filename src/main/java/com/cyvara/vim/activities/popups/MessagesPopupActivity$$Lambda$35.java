package com.cyvara.vim.activities.popups;


final class MessagesPopupActivity$$Lambda$35 implements Runnable {
    private final MessagesPopupActivity arg$1;

    private MessagesPopupActivity$$Lambda$35(MessagesPopupActivity messagesPopupActivity) {
        this.arg$1 = messagesPopupActivity;
    }

    /**
     * Each call builds a new Runnable bound to the given activity, which runs
     * lambda$getMessagesModelDetails$9 on whatever thread executes it.
     */
    public static Runnable lambdaFactory$(MessagesPopupActivity messagesPopupActivity) {
        return new MessagesPopupActivity$$Lambda$35(messagesPopupActivity);
    }

    @Override
    public final void run() {
        MessagesPopupActivity.lambda$getMessagesModelDetails$9(this.arg$1);
    }
}
