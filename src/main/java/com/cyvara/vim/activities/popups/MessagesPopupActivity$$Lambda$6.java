package com.cyvara.vim.activities.popups;

import android.view.View;


/**
 * Click listener that ignores which view was clicked and only forwards the activity to
 * sendReply.
 */
final class MessagesPopupActivity$$Lambda$6 implements View.OnClickListener {
    private final MessagesPopupActivity activity;

    private MessagesPopupActivity$$Lambda$6(MessagesPopupActivity messagesPopupActivity) {
        this.activity = messagesPopupActivity;
    }

    public static View.OnClickListener create(MessagesPopupActivity messagesPopupActivity) {
        return new MessagesPopupActivity$$Lambda$6(messagesPopupActivity);
    }

    @Override
    public final void onClick(View view) {
        MessagesPopupActivity.sendReply(this.activity);
    }
}
