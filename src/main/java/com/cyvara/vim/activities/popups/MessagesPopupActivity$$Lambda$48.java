package com.cyvara.vim.activities.popups;


/**
 * Captures the args array by reference, not by copy, so later changes to its elements are seen
 * when run executes.
 */
final class MessagesPopupActivity$$Lambda$48 implements Runnable {
    private final MessagesPopupActivity arg$1;
    private final Object[] arg$2;

    private MessagesPopupActivity$$Lambda$48(MessagesPopupActivity messagesPopupActivity, Object[] args) {
        this.arg$1 = messagesPopupActivity;
        this.arg$2 = args;
    }

    public static Runnable lambdaFactory$(MessagesPopupActivity messagesPopupActivity, Object[] args) {
        return new MessagesPopupActivity$$Lambda$48(messagesPopupActivity, args);
    }

    @Override
    public final void run() {
        MessagesPopupActivity.lambda$setupActivityListener$16(this.arg$1, this.arg$2);
    }
}
