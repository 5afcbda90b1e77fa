/*
 * Shared, stateless dialog click listener whose onClick ignores both the dialog and the button
 * index and does nothing.
 */
package com.cyvara.vim.activities.popups;

import android.content.DialogInterface;


final class MessagesPopupActivity$$Lambda$34 implements DialogInterface.OnClickListener {
    /**
     * Built once when the class loads; getInstance always returns this same object.
     */
    private static final MessagesPopupActivity$$Lambda$34 instance = new MessagesPopupActivity$$Lambda$34();

    private MessagesPopupActivity$$Lambda$34() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
