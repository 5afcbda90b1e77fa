package com.cyvara.vim.adapters.recyclerView.messages;

import io.realm.Realm;


import retrofit2.Response;

/**
 * Transaction wrapper that captures the record id and response and forwards the write to the
 * enclosing class's method.
 */
final class MessagesAdapter$MessagesViewHolder$16$1$$Lambda$1 implements Realm.Transaction {
    private final int id;
    private final Response response;

    private MessagesAdapter$MessagesViewHolder$16$1$$Lambda$1(int id, Response response) {
        this.id = id;
        this.response = response;
    }

    public static Realm.Transaction create(int id, Response response) {
        return new MessagesAdapter$MessagesViewHolder$16$1$$Lambda$1(id, response);
    }

    @Override
    public final void execute(Realm realm) {
        // The Realm passed in is the transaction's own background instance, not the caller's.
        MessagesAdapter$MessagesViewHolder$16$1.markDocumentUploaded(this.id, this.response, realm);
    }
}
