package com.cyvara.vim.activities.popups;

import com.cyvara.vim.models.messages.MessagesModel;

import io.realm.Realm;


/**
 * Realm callback that captures the activity and one MessagesModel when created, then forwards both
 * with the realm given at call time to lambda$downloadMessagesContent$13.
 */
final class MessagesPopupActivity$$Lambda$43 implements Realm.Transaction {
    private final MessagesPopupActivity arg$1;
    private final MessagesModel arg$2;

    private MessagesPopupActivity$$Lambda$43(MessagesPopupActivity messagesPopupActivity, MessagesModel messagesModel) {
        this.arg$1 = messagesPopupActivity;
        this.arg$2 = messagesModel;
    }

    public static Realm.Transaction lambdaFactory$(MessagesPopupActivity messagesPopupActivity, MessagesModel messagesModel) {
        return new MessagesPopupActivity$$Lambda$43(messagesPopupActivity, messagesModel);
    }

    @Override
    public final void execute(Realm realm) {
        MessagesPopupActivity.lambda$downloadMessagesContent$13(this.arg$1, this.arg$2, realm);
    }
}
