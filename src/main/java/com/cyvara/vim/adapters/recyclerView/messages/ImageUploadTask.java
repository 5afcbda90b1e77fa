/*
 * Bundles the view holder, the prepared upload call, the record id in position and the message
 * text. It starts the upload by enqueuing the call with an ImageUploadCallback, so doInBackground
 * returns at once.
 */
package com.cyvara.vim.adapters.recyclerView.messages;

import android.os.AsyncTask;

import retrofit2.Call;

class ImageUploadTask extends AsyncTask {
    final MessagesAdapter.MessagesViewHolder holder;
    final Call call;
    final int position;
    final String text;

    ImageUploadTask(MessagesAdapter.MessagesViewHolder holder, Call call, int position, String text) {
        this.holder = holder;
        this.call = call;
        this.position = position;
        this.text = text;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        call.enqueue(new ImageUploadCallback(this));
        return null;
    }
}
