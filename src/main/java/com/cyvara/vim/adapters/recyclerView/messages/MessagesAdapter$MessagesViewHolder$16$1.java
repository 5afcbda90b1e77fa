/*
 * Handles the Retrofit reply to a document upload. A 2xx reply whose body reports success starts
 * an asynchronous Realm transaction built from the message id, the response and the file path; any
 * other outcome shows a failure toast and calls onUploadFailed with the file path.
 * postUploadSuccessDelayed waits 500 ms, then the Lambda$4 runnable calls reportUploadSuccess,
 * which reads the row back, closes the Realm and calls onUploadSuccess tagged "document".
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

class MessagesAdapter$MessagesViewHolder$16$1 implements Callback<FilesResponse> {
    /**
     * task supplies the holder, message id and file path that every branch reads.
     */
    final MessagesAdapter$MessagesViewHolder$16 task;

    MessagesAdapter$MessagesViewHolder$16$1(MessagesAdapter$MessagesViewHolder$16 task) {
        this.task = task;
    }

    @Override
    public void onResponse(Call<FilesResponse> call, Response<FilesResponse> response) {
        // A non-2xx status fails here, and a 2xx whose body reports isSuccess false fails in the
        // inner else; both end in the same toast and onUploadFailed.
        if (response.isSuccessful()) {

            if (response.body().isSuccess()) {

                Realm realm = WhatsCloneApplication.getRealm();
                realm.executeTransactionAsync(MessagesAdapter$MessagesViewHolder$16$1$$Lambda$1.create(task.messageId, response), MessagesAdapter$MessagesViewHolder$16$1$$Lambda$2.create(this, realm, task.messageId), MessagesAdapter$MessagesViewHolder$16$1$$Lambda$3.create(this, task.filePath));
                // The same instance is handed to the success lambda, which queries and closes it.
            } else {
                new StringBuilder("failed to upload document isNotSuccess").append(response.body().getUrl());
                AppHelper.log();
                task.holder.listener.onUploadFailed(task.filePath);
                AppHelper.showToast(task.holder.adapter.context, "Failed to upload the document");
            }
        } else {
            AppHelper.log();
            AppHelper.showToast(task.holder.adapter.context, "Failed to upload the document");
            task.holder.listener.onUploadFailed(task.filePath);
        }
    }

    /**
     * Reached when no HTTP reply arrived at all, for example on a network error.
     */
    @Override
    public void onFailure(Call<FilesResponse> call, Throwable t) {
        AppHelper.showToast(task.holder.adapter.context, "Failed to upload the document");
        new StringBuilder("failed to upload document Throwable ").append(t.getMessage());
        AppHelper.log();
        task.holder.listener.onUploadFailed(task.filePath);
    }

    /**
     * The given Realm must be in a write transaction for these setters to be allowed; if no row
     * has this id, findFirst returns null and the first setter throws.
     */
    static void markDocumentUploaded(int messageId, Response response, Realm realm) {
        MessagesModel messagesModel = (MessagesModel) realm.where(MessagesModel.class).equalTo("id", Integer.valueOf(messageId)).findFirst();
        messagesModel.setFileUpload(true);
        messagesModel.setDocumentFile(((FilesResponse) response.body()).getUrl());
        realm.copyToRealmOrUpdate(messagesModel);
    }

    static void postUploadSuccessDelayed(MessagesAdapter$MessagesViewHolder$16$1 callback, Realm realm, int messageId) {
        // A Handler made with no argument binds to the calling thread's looper, so the report runs
        // on that thread.
        new Handler().postDelayed(MessagesAdapter$MessagesViewHolder$16$1$$Lambda$4.create(callback, realm, messageId), 500L);
        AppHelper.log();
    }

    static void reportUploadFailed(MessagesAdapter$MessagesViewHolder$16$1 callback, String filePath) {
        callback.task.holder.listener.onUploadFailed(filePath);
        AppHelper.log();
    }

    static void reportUploadSuccess(MessagesAdapter$MessagesViewHolder$16$1 callback, Realm realm, int messageId) {
        MessagesModel messagesModel = (MessagesModel) realm.where(MessagesModel.class).equalTo("id", Integer.valueOf(messageId)).findFirst();
        realm.close();
        callback.task.holder.listener.onUploadSuccess("document", messagesModel);
    }
}
