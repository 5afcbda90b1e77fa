package com.cyvara.vim.activities.popups;

import android.content.Context;
import android.view.View;


/**
 * Focus listener that captures a Context when created; the context, the view and the new focus
 * state all reach toggleKeyboard.
 */
final class MessagesPopupActivity$$Lambda$9 implements View.OnFocusChangeListener {
    private final MessagesPopupActivity activity;
    private final Context context;

    private MessagesPopupActivity$$Lambda$9(MessagesPopupActivity messagesPopupActivity, Context context) {
        this.activity = messagesPopupActivity;
        this.context = context;
    }

    public static View.OnFocusChangeListener create(MessagesPopupActivity messagesPopupActivity, Context context) {
        return new MessagesPopupActivity$$Lambda$9(messagesPopupActivity, context);
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        MessagesPopupActivity.toggleKeyboard(this.activity, this.context, view, hasFocus);
    }
}
