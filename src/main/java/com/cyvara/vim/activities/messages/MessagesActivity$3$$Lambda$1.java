/*
 * Editor-action listener that drops the TextView and passes the action id and key event to a
 * static method on the enclosing MessagesActivity$3 object.
 */
package com.cyvara.vim.activities.messages;

import android.view.KeyEvent;
import android.widget.TextView;


final class MessagesActivity$3$$Lambda$1 implements TextView.OnEditorActionListener {
    private final MessagesActivity$3 owner;

    private MessagesActivity$3$$Lambda$1(MessagesActivity$3 owner) {
        this.owner = owner;
    }

    public static TextView.OnEditorActionListener create(MessagesActivity$3 owner) {
        return new MessagesActivity$3$$Lambda$1(owner);
    }

    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // The returned boolean tells the TextView whether the action was handled, and keyEvent may
        // be null when the action did not come from an enter key.
        return MessagesActivity$3.sendOnKeyboardAction(this.owner, actionId, keyEvent);
    }
}
