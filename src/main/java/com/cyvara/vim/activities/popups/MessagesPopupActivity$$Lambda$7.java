/*
 * Click listener bound to one activity that ignores the clicked view and calls the activity's
 * handleClick.
 */
package com.cyvara.vim.activities.popups;

import android.view.View;


final class MessagesPopupActivity$$Lambda$7 implements View.OnClickListener {
    private final MessagesPopupActivity activity;

    private MessagesPopupActivity$$Lambda$7(MessagesPopupActivity messagesPopupActivity) {
        this.activity = messagesPopupActivity;
    }

    public static View.OnClickListener create(MessagesPopupActivity messagesPopupActivity) {
        return new MessagesPopupActivity$$Lambda$7(messagesPopupActivity);
    }

    @Override
    public final void onClick(View view) {
        // Calls an instance method on the captured activity directly instead of a static helper
        // that takes the activity.
        this.activity.handleClick();
    }
}
