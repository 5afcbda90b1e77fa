package com.cyvara.vim.activities.messages;

import io.reactivex.functions.Consumer;


/**
 * Rx consumer that discards the emitted value and only triggers a method on the activity.
 */
final class MessagesActivity$$Lambda$89 implements Consumer {
    private final MessagesActivity activity;

    private MessagesActivity$$Lambda$89(MessagesActivity messagesActivity) {
        this.activity = messagesActivity;
    }

    public static Consumer create(MessagesActivity messagesActivity) {
        return new MessagesActivity$$Lambda$89(messagesActivity);
    }

    @Override
    public void accept(Object value) {
        MessagesActivity.onBlockFailed(this.activity);
    }
}
