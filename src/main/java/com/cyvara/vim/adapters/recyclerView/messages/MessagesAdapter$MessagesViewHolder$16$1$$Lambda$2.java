/*
 * Success listener for a Realm transaction that keeps the callback object, the open Realm and the
 * record id. On success, it forwards all three to the static postUploadSuccessDelayed of
 * MessagesAdapter$MessagesViewHolder$16$1. Holding the Realm here keeps it reachable after the
 * asynchronous write finishes.
 */
package com.cyvara.vim.adapters.recyclerView.messages;

import io.realm.Realm;


final class MessagesAdapter$MessagesViewHolder$16$1$$Lambda$2 implements Realm.Transaction.OnSuccess {
    private final MessagesAdapter$MessagesViewHolder$16$1 callback;
    private final Realm realm;
    private final int id;

    private MessagesAdapter$MessagesViewHolder$16$1$$Lambda$2(MessagesAdapter$MessagesViewHolder$16$1 callback, Realm realm, int id) {
        this.callback = callback;
        this.realm = realm;
        this.id = id;
    }

    public static Realm.Transaction.OnSuccess create(MessagesAdapter$MessagesViewHolder$16$1 callback, Realm realm, int id) {
        return new MessagesAdapter$MessagesViewHolder$16$1$$Lambda$2(callback, realm, id);
    }

    @Override
    public final void onSuccess() {
        MessagesAdapter$MessagesViewHolder$16$1.postUploadSuccessDelayed(this.callback, this.realm, this.id);
    }
}
