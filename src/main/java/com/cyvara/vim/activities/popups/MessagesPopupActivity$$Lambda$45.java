package com.cyvara.vim.activities.popups;

import io.realm.au;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Stateless error callback kept as one shared instance; every Throwable is handed to
 * lambda$null$9.
 */
final class MessagesPopupActivity$$Lambda$45 implements au {
    private static final MessagesPopupActivity$$Lambda$45 instance = new MessagesPopupActivity$$Lambda$45();

    private MessagesPopupActivity$$Lambda$45() {
    }

    public static au getInstance() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public final void a(Throwable throwable) {
        MessagesPopupActivity.lambda$null$9(throwable);
    }
}
