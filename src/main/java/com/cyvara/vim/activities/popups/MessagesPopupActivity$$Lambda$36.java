package com.cyvara.vim.activities.popups;


final class MessagesPopupActivity$$Lambda$36 implements Runnable {
    private final MessagesPopupActivity arg$1;

    private MessagesPopupActivity$$Lambda$36(MessagesPopupActivity messagesPopupActivity) {
        this.arg$1 = messagesPopupActivity;
    }

    /**
     * Each call builds a new Runnable bound to the given activity, which runs
     * lambda$getMessagesDetails$10 on whatever thread executes it.
     */
    public static Runnable lambdaFactory$(MessagesPopupActivity messagesPopupActivity) {
        return new MessagesPopupActivity$$Lambda$36(messagesPopupActivity);
    }

    @Override
    public final void run() {
        MessagesPopupActivity.lambda$getMessagesDetails$10(this.arg$1);
    }
}
