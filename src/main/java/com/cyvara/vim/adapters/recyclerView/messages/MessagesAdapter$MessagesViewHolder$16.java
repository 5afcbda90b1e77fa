/*
 * Runs a document-upload Retrofit call from an AsyncTask, keeping the holder, message id and file
 * path that the response callback reads.
 */
package com.cyvara.vim.adapters.recyclerView.messages;

import android.os.AsyncTask;

import retrofit2.Call;

class MessagesAdapter$MessagesViewHolder$16 extends AsyncTask {
    final MessagesAdapter.MessagesViewHolder holder;
    final Call call;
    final int messageId;
    final String filePath;

    MessagesAdapter$MessagesViewHolder$16(MessagesAdapter.MessagesViewHolder holder, Call call, int messageId, String filePath) {
        super();
        this.holder = holder;
        this.call = call;
        this.messageId = messageId;
        this.filePath = filePath;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // enqueue returns at once and delivers the result to the callback asynchronously, so this
        // task ends with null before the upload completes.
        call.enqueue(new MessagesAdapter$MessagesViewHolder$16$1(this));
        return null;
    }
}
