/*
 * Handles the server reply to a video upload that VideoUploadTask starts. On an accepted reply, it
 * asynchronously writes the returned video URL and thumbnail value onto the message record matched
 * by task.position and flags it uploaded. It then copies the local video to a destination derived
 * from the URL and, after 500 ms, hands the re-read record to the listener as a "video" success.
 * Any rejection, transport failure or Realm error ends in onUploadFailed with the task's text.
 */
package com.cyvara.vim.adapters.recyclerView.messages;

import android.os.Handler;

import com.cyvara.vim.app.WhatsCloneApplication;
import com.cyvara.vim.helpers.AppHelper;
import com.cyvara.vim.helpers.Files.FilesManager;
import com.cyvara.vim.models.messages.FilesResponse;
import com.cyvara.vim.models.messages.MessagesModel;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class VideoUploadCallback implements Callback<FilesResponse> {
    final VideoUploadTask task;

    VideoUploadCallback(VideoUploadTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(Call<FilesResponse> call,
                           Response<FilesResponse> response) {
        if (response.isSuccessful()) {
            if (response.body().isSuccess()) {
                final Realm realm = WhatsCloneApplication.getRealm();

                realm.executeTransactionAsync(transactionRealm -> {

                    MessagesModel data = transactionRealm.where(MessagesModel.class)
                            .equalTo("id", task.position).findFirst();

                    data.setFileUpload(true);
                    data.setVideoFile(response.body().getUrl());
                    // The thumbnail comes from the same reply body, so both fields change in one
                    // transaction. The record is not left with a new video URL beside an old
                    // thumbnail.
                    data.setVideoThumbnailFile(response.body().getVideoThumbnail());
                    transactionRealm.copyToRealmOrUpdate(data);

                }, () -> {

                    File source = new File(task.model.getVideoFile());
                    File dest;
                    try {
                        dest = FilesManager.getVideoDestination(task.holder.adapter.context, response.body().getUrl());
                        // Unlike the audio path, the source file is kept after the copy. An
                        // IOException is printed and the success path still continues.
                        FilesManager.copy(source, dest);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }


                    Handler handler = new Handler();
                    // The record is re-read after 500 ms on the outer Realm, which is closed after the lookup.
                    handler.postDelayed(() -> {
                        MessagesModel model = realm.where(MessagesModel.class).equalTo("id", task.position).findFirst();
                        realm.close();

                        task.holder.listener.onUploadSuccess("video", model);

                    }, 500);

                    AppHelper.hideProgress();

                }, e -> {
                    realm.close();
                    new StringBuilder("error realm video ").append(e.getMessage());
                    AppHelper.hideProgress();

                    task.holder.listener.onUploadFailed(task.text);
                });

                // Returning skips the shared failure handling below, which both HTTP errors and a
                // false body success flag reach.
                return;

            } else {
                new StringBuilder("failed to upload video ").append(response.body().getUrl());
            }
        }

        AppHelper.hideProgress();

        task.holder.listener.onUploadFailed(task.text);
    }

    @Override
    public void onFailure(Call<FilesResponse> call, Throwable t) {
        new StringBuilder("failed to upload video  ").append(t.getMessage());

        AppHelper.hideProgress();

        task.holder.listener.onUploadFailed(task.text);
    }
}
