package com.cyvara.vim.activities.messages;

import android.view.View;


/**
 * Click listener that ignores the clicked view and calls a method on the captured activity, so
 * any view may share it.
 */
final class MessagesActivity$$Lambda$7 implements View.OnClickListener {
    private final MessagesActivity activity;

    private MessagesActivity$$Lambda$7(MessagesActivity messagesActivity) {
        this.activity = messagesActivity;
    }

    public static View.OnClickListener create(MessagesActivity messagesActivity) {
        return new MessagesActivity$$Lambda$7(messagesActivity);
    }

    public void onClick(View view) {
        MessagesActivity.onSendClicked(this.activity);
    }
}
