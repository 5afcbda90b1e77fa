package com.cyvara.vim.activities.popups;

import android.view.View;


/**
 * Click listener that ignores which view was clicked and only forwards the activity to
 * lambda$setMessageComposeParamaters$2.
 */
final class MessagesPopupActivity$$Lambda$6 implements View.OnClickListener {
    private final MessagesPopupActivity arg$1;

    private MessagesPopupActivity$$Lambda$6(MessagesPopupActivity messagesPopupActivity) {
        this.arg$1 = messagesPopupActivity;
    }

    public static View.OnClickListener lambdaFactory$(MessagesPopupActivity messagesPopupActivity) {
        return new MessagesPopupActivity$$Lambda$6(messagesPopupActivity);
    }

    @Override
    public final void onClick(View view) {
        MessagesPopupActivity.lambda$setMessageComposeParamaters$2(this.arg$1);
    }
}
