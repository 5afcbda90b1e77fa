package com.cyvara.vim.activities.popups;

import io.realm.Realm;


/**
 * Realm callback that carries the activity and an int captured at creation, passing both plus the
 * callback's realm to markMessageSeen.
 */
final class MessagesPopupActivity$$Lambda$37 implements Realm.Transaction {
    private final MessagesPopupActivity activity;
    private final int messageID;

    private MessagesPopupActivity$$Lambda$37(MessagesPopupActivity messagesPopupActivity, int messageID) {
        this.activity = messagesPopupActivity;
        this.messageID = messageID;
    }

    public static Realm.Transaction create(MessagesPopupActivity messagesPopupActivity, int messageID) {
        return new MessagesPopupActivity$$Lambda$37(messagesPopupActivity, messageID);
    }

    @Override
    public final void execute(Realm realm) {
        MessagesPopupActivity.markMessageSeen(this.activity, this.messageID, realm);
    }
}
