package com.cyvara.vim.activities.popups;

import com.cyvara.vim.models.messages.MessagesModel;


/**
 * Captures one MessagesModel when created; run passes that same reference to
 * lambda$setupActivityListener$23, even if it runs later.
 */
final class MessagesPopupActivity$$Lambda$55 implements Runnable {
    private final MessagesPopupActivity arg$1;
    private final MessagesModel arg$2;

    private MessagesPopupActivity$$Lambda$55(MessagesPopupActivity messagesPopupActivity, MessagesModel messagesModel) {
        this.arg$1 = messagesPopupActivity;
        this.arg$2 = messagesModel;
    }

    public static Runnable lambdaFactory$(MessagesPopupActivity messagesPopupActivity, MessagesModel messagesModel) {
        return new MessagesPopupActivity$$Lambda$55(messagesPopupActivity, messagesModel);
    }

    @Override
    public final void run() {
        MessagesPopupActivity.lambda$setupActivityListener$23(this.arg$1, this.arg$2);
    }
}
