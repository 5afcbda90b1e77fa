/*
 * RxJava consumer that captures the activity and a Realm. It forwards each emitted value, together
 * with both of them, to a static method on MessagesActivity.
 */
package com.cyvara.vim.activities.messages;

import com.cyvara.vim.models.users.contacts.BlockResponse;

import io.reactivex.functions.Consumer;
import io.realm.Realm;


final class MessagesActivity$$Lambda$88 implements Consumer {
    private final MessagesActivity activity;
    private final Realm realm;

    private MessagesActivity$$Lambda$88(MessagesActivity messagesActivity, Realm realm) {
        this.activity = messagesActivity;
        this.realm = realm;
    }

    public static Consumer create(MessagesActivity messagesActivity, Realm realm) {
        return new MessagesActivity$$Lambda$88(messagesActivity, realm);
    }

    @Override
    public void accept(Object value) {
        // The raw Consumer accepts any Object, but the cast means a value that is not a
        // BlockResponse throws ClassCastException here. A null value passes the cast unchanged.
        MessagesActivity.storeBlock(this.activity, this.realm, (BlockResponse) value);
    }
}
