/*
 * Handles the server reply to an audio upload that AudioUploadTask starts. On an accepted reply,
 * it asynchronously finds the message record whose id field equals task.position, flags it
 * uploaded and stores the returned URL. It then moves the local recording to a destination derived
 * from that URL and, after 500 ms, hands the re-read record to the holder's listener. Every
 * rejection, transport failure or Realm write error ends in onUploadFailed with the task's text.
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

class AudioUploadCallback implements Callback<FilesResponse> {
    final AudioUploadTask task;

    AudioUploadCallback(AudioUploadTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(Call<FilesResponse> call,
                           Response<FilesResponse> response) {

        if (response.isSuccessful()) {
            // Both the HTTP success code and the body's own success flag must be true; if either
            // is false, control falls through to the failure handling below.
            if (response.body().isSuccess()) {

                final Realm realm = WhatsCloneApplication.getRealm();
                // The write runs on a Realm background thread, and the success and error lambdas
                // run afterwards. Those two lambdas are the only places this method closes realm.
                realm.executeTransactionAsync(transactionRealm -> {

                    MessagesModel data = transactionRealm.where(MessagesModel.class)
                            .equalTo("id", task.position).findFirst();

                    data.setFileUpload(true);
                    data.setAudioFile(response.body().getUrl());
                    transactionRealm.copyToRealmOrUpdate(data);

                }, () -> {

                    File source = new File(task.model.getAudioFile());
                    File dest;
                    try {
                        dest = FilesManager.getAudioDestination(task.holder.adapter.context, response.body().getUrl());
                        // The source is deleted only if the copy succeeds, because an IOException
                        // from the destination lookup or the copy skips the delete. The exception
                        // is printed and the success path carries on.
                        FilesManager.copy(source, dest);
                        source.delete();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    Handler filesHandler = new Handler();
                    filesHandler.postDelayed(() -> {

                        // Re-read after 500 ms on the outer Realm, which is closed after the lookup.
                        MessagesModel model = realm.where(MessagesModel.class).equalTo("id", task.position).findFirst();
                        realm.close();
                        task.holder.listener.onUploadSuccess("audio", model);

                    }, 500);

                    AppHelper.hideProgress();

                }, e -> {
                    realm.close();
                    task.holder.listener.onUploadFailed(task.text);
                    AppHelper.hideProgress();
                });

                // Returning here keeps the accepted path from also reaching the failure toast and
                // onUploadFailed below.
                return;

            } else {
                new StringBuilder("failed to upload audio ").append(response.body().getUrl());
            }
        }

        AppHelper.hideProgress();
        AppHelper.showToast(task.holder.adapter.context, "Failed to upload audio");

        task.holder.listener.onUploadFailed(task.text);
    }

    @Override
    public void onFailure(Call<FilesResponse> call, Throwable t) {
        AppHelper.showToast(task.holder.adapter.context, "Failed to upload audio");
        new StringBuilder("failed to upload audio  ").append(t.getMessage());
        AppHelper.hideProgress();

        task.holder.listener.onUploadFailed(task.text);
    }
}
