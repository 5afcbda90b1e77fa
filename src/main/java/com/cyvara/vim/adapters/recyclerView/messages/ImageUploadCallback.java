/*
 * Handles the server reply to an image upload that ImageUploadTask starts. On an accepted reply,
 * it asynchronously stores the returned URL on the matching message record and flags it uploaded.
 * After 500 ms it re-reads the record and hands it to the holder's listener as an "image" success.
 * Unlike the audio and video paths, it copies no local file. Every other outcome reports
 * onUploadFailed with the task's text.
 */
package com.cyvara.vim.adapters.recyclerView.messages;

import android.os.Handler;

import com.cyvara.vim.app.WhatsCloneApplication;
import com.cyvara.vim.helpers.AppHelper;
import com.cyvara.vim.models.messages.FilesResponse;
import com.cyvara.vim.models.messages.MessagesModel;

import io.realm.Realm;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ImageUploadCallback implements
        Callback<FilesResponse> {
    final ImageUploadTask task;

    ImageUploadCallback(ImageUploadTask task) {
        this.task = task;
    }

    @Override
    public void onResponse(Call<FilesResponse> call,
                           Response<FilesResponse> response) {

        if (response.isSuccessful()) {
            // A successful HTTP code alone is not enough; the body's success flag must also be
            // set, or control falls through to the failure path.
            if (response.body().isSuccess()) {
                new StringBuilder("url image ").append(response.body().getUrl());


                AppHelper.hideProgress();



                // This instance stays open until the delayed lookup or the error callback closes it.
                final Realm realm = WhatsCloneApplication.getRealm();

                realm.executeTransactionAsync(transactionRealm -> {
                    MessagesModel data = transactionRealm.where(MessagesModel.class)
                            .equalTo("id", task.position).findFirst();

                    data.setFileUpload(true);
                    data.setImageFile(response.body().getUrl());
                    transactionRealm.copyToRealmOrUpdate(data);


                }, () -> {

                    Handler handler = new Handler();
                    // The delayed lookup uses the outer realm, so it has to run on the thread that
                    // opened it. The Handler posts back to the current thread's Looper for that
                    // reason.
                    handler.postDelayed(() -> {
                        MessagesModel model = realm.where(MessagesModel.class).equalTo("id", task.position).findFirst();
                        realm.close();

                        task.holder.listener.onUploadSuccess("image", model);

                    }, 500);

                    AppHelper.hideProgress();

                }, e -> {
                    realm.close();
                    AppHelper.hideProgress();
                    task.holder.listener.onUploadFailed(task.text);
                });

                return;
            } else {
                new StringBuilder("failed to upload image ").append(response.body().getUrl());
            }
        }

        AppHelper.hideProgress();
        task.holder.listener.onUploadFailed(task.text);
    }

    @Override
    public void onFailure(Call<FilesResponse> call, Throwable t) {
        new StringBuilder("failed to upload image  ").append(t.getMessage());

        AppHelper.hideProgress();
        task.holder.listener.onUploadFailed(task.text);
    }
}
