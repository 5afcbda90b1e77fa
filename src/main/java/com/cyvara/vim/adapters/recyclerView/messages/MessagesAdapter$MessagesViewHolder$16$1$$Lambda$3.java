/*
 * Error listener for a Realm transaction that keeps the callback object and the message text.
 * onError ignores the Throwable and passes only those two values to the static reportUploadFailed
 * of MessagesAdapter$MessagesViewHolder$16$1, so the error details are not forwarded.
 */
package com.cyvara.vim.adapters.recyclerView.messages;

import io.realm.Realm;


final class MessagesAdapter$MessagesViewHolder$16$1$$Lambda$3 implements Realm.Transaction.OnError {
    private final MessagesAdapter$MessagesViewHolder$16$1 callback;
    private final String text;

    private MessagesAdapter$MessagesViewHolder$16$1$$Lambda$3(MessagesAdapter$MessagesViewHolder$16$1 callback, String text) {
        this.callback = callback;
        this.text = text;
    }

    public static Realm.Transaction.OnError create(MessagesAdapter$MessagesViewHolder$16$1 callback, String text) {
        return new MessagesAdapter$MessagesViewHolder$16$1$$Lambda$3(callback, text);
    }

    @Override
    public final void onError(Throwable error) {
        MessagesAdapter$MessagesViewHolder$16$1.reportUploadFailed(this.callback, this.text);
    }
}
