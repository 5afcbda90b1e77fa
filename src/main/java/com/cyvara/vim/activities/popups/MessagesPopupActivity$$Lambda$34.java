package com.cyvara.vim.activities.popups;

import android.content.DialogInterface;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Shared listener whose click does nothing, so pressing this dialog button only lets the dialog's
 * default dismissal happen.
 */
final class MessagesPopupActivity$$Lambda$34 implements DialogInterface.OnClickListener {
    private static final MessagesPopupActivity$$Lambda$34 instance = new MessagesPopupActivity$$Lambda$34();

    private MessagesPopupActivity$$Lambda$34() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
