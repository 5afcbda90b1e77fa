package com.cyvara.vim.activities.popups;

import io.realm.au;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Stateless error callback kept as one shared instance; every Throwable goes to the static
 * lambda$null$3.
 */
final class MessagesPopupActivity$$Lambda$39 implements au {
    private static final MessagesPopupActivity$$Lambda$39 instance = new MessagesPopupActivity$$Lambda$39();

    private MessagesPopupActivity$$Lambda$39() {
    }

    public static au getInstance() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public final void a(Throwable throwable) {
        MessagesPopupActivity.lambda$null$3(throwable);
    }
}
