/*
 * RxJava consumer holding the activity and a Realm. It passes each emitted value, cast to
 * BlockResponse, together with both of them to a static method on MessagesActivity.
 */
package com.cyvara.vim.activities.messages;

import com.cyvara.vim.models.users.contacts.BlockResponse;

import io.reactivex.functions.Consumer;
import io.realm.Realm;


final class MessagesActivity$$Lambda$93 implements Consumer {
    private final MessagesActivity activity;
    private final Realm realm;

    private MessagesActivity$$Lambda$93(MessagesActivity messagesActivity, Realm realm) {
        this.activity = messagesActivity;
        this.realm = realm;
    }

    public static Consumer create(MessagesActivity messagesActivity, Realm realm) {
        return new MessagesActivity$$Lambda$93(messagesActivity, realm);
    }

    @Override
    public void accept(Object value) {
        // A non-BlockResponse value makes this cast throw ClassCastException before the method is
        // reached, while null passes through unchanged.
        MessagesActivity.storeUnblock(this.activity, this.realm, (BlockResponse) value);
    }
}
