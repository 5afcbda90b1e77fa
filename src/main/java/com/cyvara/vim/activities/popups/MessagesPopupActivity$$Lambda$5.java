package com.cyvara.vim.activities.popups;


/**
 * Runnable bound to one activity that calls lambda$waitAndScroll$1; a new object is made for each
 * factory call.
 */
final class MessagesPopupActivity$$Lambda$5 implements Runnable {
    private final MessagesPopupActivity arg$1;

    private MessagesPopupActivity$$Lambda$5(MessagesPopupActivity messagesPopupActivity) {
        this.arg$1 = messagesPopupActivity;
    }

    public static Runnable lambdaFactory$(MessagesPopupActivity messagesPopupActivity) {
        return new MessagesPopupActivity$$Lambda$5(messagesPopupActivity);
    }

    @Override
    public final void run() {
        MessagesPopupActivity.lambda$waitAndScroll$1(this.arg$1);
    }
}
