package com.cyvara.vim.activities.popups;


/**
 * Runnable bound to one activity that calls lambda$setupActivityListener$25; a new object is made
 * for each factory call.
 */
final class MessagesPopupActivity$$Lambda$57 implements Runnable {
    private final MessagesPopupActivity arg$1;

    private MessagesPopupActivity$$Lambda$57(MessagesPopupActivity messagesPopupActivity) {
        this.arg$1 = messagesPopupActivity;
    }

    public static Runnable lambdaFactory$(MessagesPopupActivity messagesPopupActivity) {
        return new MessagesPopupActivity$$Lambda$57(messagesPopupActivity);
    }

    @Override
    public final void run() {
        MessagesPopupActivity.lambda$setupActivityListener$25(this.arg$1);
    }
}
