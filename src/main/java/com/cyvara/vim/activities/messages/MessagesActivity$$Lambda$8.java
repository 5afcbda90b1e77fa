/*
 * Click listener that ignores which view was clicked. Unlike most of these forwarders, it calls an
 * instance method on the captured activity rather than a static helper.
 */
package com.cyvara.vim.activities.messages;

import android.view.View;


final class MessagesActivity$$Lambda$8 implements View.OnClickListener {
    private final MessagesActivity activity;

    private MessagesActivity$$Lambda$8(MessagesActivity messagesActivity) {
        this.activity = messagesActivity;
    }

    public static View.OnClickListener create(MessagesActivity messagesActivity) {
        return new MessagesActivity$$Lambda$8(messagesActivity);
    }

    public void onClick(View view) {
        this.activity.onActionClicked();
    }
}
