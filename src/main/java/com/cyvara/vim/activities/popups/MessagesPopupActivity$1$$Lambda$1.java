/*
 * Editor-action listener bound to one MessagesPopupActivity$1 instance that passes the action ID
 * and key event to sendOnKeyboardAction.
 */
package com.cyvara.vim.activities.popups;

import android.view.KeyEvent;
import android.widget.TextView;


final class MessagesPopupActivity$1$$Lambda$1 implements TextView.OnEditorActionListener {
    private final MessagesPopupActivity$1 owner;

    private MessagesPopupActivity$1$$Lambda$1(MessagesPopupActivity$1 owner) {
        this.owner = owner;
    }

    public static TextView.OnEditorActionListener create(MessagesPopupActivity$1 owner) {
        return new MessagesPopupActivity$1$$Lambda$1(owner);
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // The TextView is dropped; the boolean goes back unchanged, and under
        // TextView.OnEditorActionListener true means the action was handled.
        return MessagesPopupActivity$1.sendOnKeyboardAction(this.owner, actionId, keyEvent);
    }
}
