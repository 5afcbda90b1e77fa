/*
 * Touch listener bound to one activity that passes the touched view and the MotionEvent to
 * scrollOnComposeTouch.
 */
package com.cyvara.vim.activities.popups;

import android.view.MotionEvent;
import android.view.View;


final class MessagesPopupActivity$$Lambda$8 implements View.OnTouchListener {
    private final MessagesPopupActivity activity;

    private MessagesPopupActivity$$Lambda$8(MessagesPopupActivity messagesPopupActivity) {
        this.activity = messagesPopupActivity;
    }

    public static View.OnTouchListener create(MessagesPopupActivity messagesPopupActivity) {
        return new MessagesPopupActivity$$Lambda$8(messagesPopupActivity);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The boolean is returned unchanged; under View.OnTouchListener, true marks the event
        // consumed, so the view's own touch handling is skipped.
        return MessagesPopupActivity.scrollOnComposeTouch(this.activity, view, motionEvent);
    }
}
