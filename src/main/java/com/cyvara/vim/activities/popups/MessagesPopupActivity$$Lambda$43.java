package com.cyvara.vim.activities.popups;

import com.cyvara.vim.models.messages.MessagesModel;

import io.realm.Realm;


/**
 * Realm callback that captures the activity and one MessagesModel when created, then forwards both
 * with the realm given at call time to markNotDownloaded.
 */
final class MessagesPopupActivity$$Lambda$43 implements Realm.Transaction {
    private final MessagesPopupActivity activity;
    private final MessagesModel message;

    private MessagesPopupActivity$$Lambda$43(MessagesPopupActivity messagesPopupActivity, MessagesModel messagesModel) {
        this.activity = messagesPopupActivity;
        this.message = messagesModel;
    }

    public static Realm.Transaction create(MessagesPopupActivity messagesPopupActivity, MessagesModel messagesModel) {
        return new MessagesPopupActivity$$Lambda$43(messagesPopupActivity, messagesModel);
    }

    @Override
    public final void execute(Realm realm) {
        MessagesPopupActivity.markNotDownloaded(this.activity, this.message, realm);
    }
}
