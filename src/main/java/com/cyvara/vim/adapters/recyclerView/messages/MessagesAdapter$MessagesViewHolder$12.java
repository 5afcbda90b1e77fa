/*
 * AsyncTask whose background step only enqueues the Retrofit call with a callback that saves and
 * records the download. enqueue returns at once, so the task ends before any response arrives, and
 * results come through that callback rather than onPostExecute.
 */
package com.cyvara.vim.adapters.recyclerView.messages;

import android.os.AsyncTask;

import retrofit2.Call;

class MessagesAdapter$MessagesViewHolder$12
extends AsyncTask {
    final MessagesAdapter.MessagesViewHolder holder;
    final String mediaType;
    final int position;
    final Call call;
    final String fileName;

    MessagesAdapter$MessagesViewHolder$12(MessagesAdapter.MessagesViewHolder messagesViewHolder, Call call, String fileName, String mediaType, int position) {
        this.holder = messagesViewHolder;
        this.call = call;
        this.fileName = fileName;
        this.mediaType = mediaType;
        this.position = position;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        this.call.enqueue(new MessagesAdapter$MessagesViewHolder$12$1(this));
        return null;
    }

}
