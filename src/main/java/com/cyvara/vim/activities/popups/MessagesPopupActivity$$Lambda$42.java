package com.cyvara.vim.activities.popups;

import io.realm.au;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Stateless error callback kept as one shared instance; every Throwable is handed to
 * lambda$null$6.
 */
final class MessagesPopupActivity$$Lambda$42 implements au {
    private static final MessagesPopupActivity$$Lambda$42 instance = new MessagesPopupActivity$$Lambda$42();

    private MessagesPopupActivity$$Lambda$42() {
    }

    public static au getInstance() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public final void a(Throwable throwable) {
        MessagesPopupActivity.lambda$null$6(throwable);
    }
}
