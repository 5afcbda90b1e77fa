/*
 * Defers the report of a finished document upload. It holds the upload callback, the open Realm
 * instance and the message id, and run passes all three to reportUploadSuccess, which looks the
 * message up, closes that Realm and notifies the holder's listener.
 */
package com.cyvara.vim.adapters.recyclerView.messages;

import io.realm.Realm;


final class MessagesAdapter$MessagesViewHolder$16$1$$Lambda$4 implements Runnable {
    private final MessagesAdapter$MessagesViewHolder$16$1 callback;
    private final Realm realm;
    private final int messageId;

    private MessagesAdapter$MessagesViewHolder$16$1$$Lambda$4(MessagesAdapter$MessagesViewHolder$16$1 callback, Realm realm, int messageId) {
        this.callback = callback;
        this.realm = realm;
        this.messageId = messageId;
    }

    /**
     * postUploadSuccessDelayed builds instances here and posts each one through a Handler with a
     * 500 ms delay.
     */
    public static Runnable create(MessagesAdapter$MessagesViewHolder$16$1 callback, Realm realm, int messageId) {
        return new MessagesAdapter$MessagesViewHolder$16$1$$Lambda$4(callback, realm, messageId);
    }

    @Override
    public final void run() {
        MessagesAdapter$MessagesViewHolder$16$1.reportUploadSuccess(this.callback, this.realm, this.messageId);
    }
}
