package com.cyvara.vim.activities.popups;

import android.view.KeyEvent;
import android.widget.TextView;


final class MessagesPopupActivity$1$$Lambda$1 implements TextView.OnEditorActionListener {
    private final MessagesPopupActivity$1 arg$1;

    private MessagesPopupActivity$1$$Lambda$1(MessagesPopupActivity$1 owner) {
        this.arg$1 = owner;
    }

    public static TextView.OnEditorActionListener lambdaFactory$(MessagesPopupActivity$1 owner) {
        return new MessagesPopupActivity$1$$Lambda$1(owner);
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        return MessagesPopupActivity$1.access$4900(this.arg$1, i, keyEvent);
    }
}
