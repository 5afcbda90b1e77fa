package com.cyvara.vim.activities.popups;

import android.view.MotionEvent;
import android.view.View;


final class MessagesPopupActivity$$Lambda$8 implements View.OnTouchListener {
    private final MessagesPopupActivity arg$1;

    private MessagesPopupActivity$$Lambda$8(MessagesPopupActivity messagesPopupActivity) {
        this.arg$1 = messagesPopupActivity;
    }

    public static View.OnTouchListener lambdaFactory$(MessagesPopupActivity messagesPopupActivity) {
        return new MessagesPopupActivity$$Lambda$8(messagesPopupActivity);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return MessagesPopupActivity.lambda$setMessageComposeParamaters$3(this.arg$1, view, motionEvent);
    }
}
