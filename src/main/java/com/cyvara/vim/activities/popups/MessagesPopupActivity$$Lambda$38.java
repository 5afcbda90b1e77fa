/*
 * Realm success callback that captures the activity, a message ID and a Realm when created, and on
 * success passes all three to showMessage.
 */
package com.cyvara.vim.activities.popups;

import io.realm.Realm;


final class MessagesPopupActivity$$Lambda$38 implements Realm.Transaction.OnSuccess {
    private final MessagesPopupActivity activity;
    private final int messageID;
    /**
     * OnSuccess hands no realm to its callback, so the realm that showMessage gets is the one
     * captured here at creation.
     */
    private final Realm realm;

    private MessagesPopupActivity$$Lambda$38(MessagesPopupActivity messagesPopupActivity, int messageID, Realm realm) {
        this.activity = messagesPopupActivity;
        this.messageID = messageID;
        this.realm = realm;
    }

    public static Realm.Transaction.OnSuccess create(MessagesPopupActivity messagesPopupActivity, int messageID, Realm realm) {
        return new MessagesPopupActivity$$Lambda$38(messagesPopupActivity, messageID, realm);
    }

    @Override
    public final void onSuccess() {
        MessagesPopupActivity.showMessage(this.activity, this.messageID, this.realm);
    }
}
