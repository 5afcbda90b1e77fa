/*
 * Holds what the reply handler needs: the view holder, the prepared call, the record id in
 * position, the message model and its text. It starts the upload by enqueuing the call with an
 * AudioUploadCallback.
 */
package com.cyvara.vim.adapters.recyclerView.messages;

import android.os.AsyncTask;

import com.cyvara.vim.models.messages.MessagesModel;

import retrofit2.Call;

class AudioUploadTask extends AsyncTask {
    final MessagesAdapter.MessagesViewHolder holder;
    final Call call;
    final int position;
    final MessagesModel model;
    final String text;

    AudioUploadTask(MessagesAdapter.MessagesViewHolder holder, Call call, int position, MessagesModel model, String text) {
        this.holder = holder;
        this.call = call;
        this.position = position;
        this.model = model;
        this.text = text;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        call.enqueue(new AudioUploadCallback(this));
        return null;
    }
}
