package com.cyvara.vim.activities.popups;

import android.content.Context;
import android.view.View;


/**
 * Focus listener that captures a Context when created; the context, the view and the new focus
 * state all reach lambda$setMessageComposeParamaters$4.
 */
final class MessagesPopupActivity$$Lambda$9 implements View.OnFocusChangeListener {
    private final MessagesPopupActivity arg$1;
    private final Context arg$2;

    private MessagesPopupActivity$$Lambda$9(MessagesPopupActivity messagesPopupActivity, Context context) {
        this.arg$1 = messagesPopupActivity;
        this.arg$2 = context;
    }

    public static View.OnFocusChangeListener lambdaFactory$(MessagesPopupActivity messagesPopupActivity, Context context) {
        return new MessagesPopupActivity$$Lambda$9(messagesPopupActivity, context);
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        MessagesPopupActivity.lambda$setMessageComposeParamaters$4(this.arg$1, this.arg$2, view, hasFocus);
    }
}
