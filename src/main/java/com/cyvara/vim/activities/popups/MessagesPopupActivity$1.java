/*
 * Enables the popup's send button after each edit while the field holds non-blank text, and its
 * constructor also wires the keyboard's send key to the reply.
 */
package com.cyvara.vim.activities.popups;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

/**
 * Watches the popup's compose field: the send button is enabled only while it holds text; the
 * keyboard's send action sends the reply.
 */
class MessagesPopupActivity$1 implements TextWatcher {
    final MessagesPopupActivity activity;

    MessagesPopupActivity$1(MessagesPopupActivity activity) {
        this.activity = activity;
        activity.composeMessage.setOnEditorActionListener(MessagesPopupActivity$1$$Lambda$1.create(this));
    }

    /**
     * Consumes only the send action; any other action, such as IME_ACTION_DONE, returns false so
     * the field handles it as usual.
     */
    static boolean sendOnKeyboardAction(MessagesPopupActivity$1 watcher, int actionId, KeyEvent keyEvent) {
        if (actionId != EditorInfo.IME_ACTION_SEND) {
            return false;
        }
        watcher.activity.sendMessage();
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        // Whitespace counts as empty: "  " trims to length 0 and disables the button.
        activity.sendButton.setEnabled(text.toString().trim().length() != 0);
    }
}
