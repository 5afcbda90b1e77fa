/*
 * Takes the result of an enqueued download and writes the response body to disk through
 * DownloadFilesHelper. After a two-second delay, an asynchronous Realm transaction marks the
 * matching MessagesModel as downloaded. Success reports the re-read model, and any failure reports
 * only the media type.
 */
package com.cyvara.vim.adapters.recyclerView.messages;

import android.os.Handler;

import com.cyvara.vim.app.WhatsCloneApplication;
import com.cyvara.vim.helpers.AppHelper;
import com.cyvara.vim.helpers.Files.DownloadFilesHelper;
import com.cyvara.vim.models.messages.MessagesModel;

import io.realm.Realm;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for a media download. Every exit hides the shared dialog and reports the
 * outcome through the holder's downloadCallbacks.
 */
class MessagesAdapter$MessagesViewHolder$12$1
implements Callback<ResponseBody> {
    /**
     * Supplies the file name, media type, position value and holder, whose context and
     * downloadCallbacks every branch uses.
     */
    final MessagesAdapter$MessagesViewHolder$12 task;

    MessagesAdapter$MessagesViewHolder$12$1(MessagesAdapter$MessagesViewHolder$12 task) {
        this.task = task;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A non-2xx status skips the disk write entirely.
        if(response.isSuccessful()) {
            AppHelper.hideDialog();
            // saveToDisk returns false if the write fails, and in that case no Realm change is
            // made.
            boolean saved = (new DownloadFilesHelper(response.body(), this.task.fileName, this.task.mediaType, this.task.holder.downloadCallbacks)).saveToDisk(this.task.holder.adapter.context);
            if(saved) {
                // Mark the message as downloaded once the file has been written
                (new Handler()).postDelayed(() -> {
                    Realm mainRealm = WhatsCloneApplication.getRealm();
                    mainRealm.executeTransactionAsync((realm) -> {
                        // The position value is boxed and matched against "id", so it must equal
                        // the message id. If no row matches, findFirst returns null, the setter
                        // throws and the error lambda runs.
                        MessagesModel message = (MessagesModel)realm.where(MessagesModel.class).equalTo("id", Integer.valueOf(this.task.position)).findFirst();
                        message.setFileDownLoad(true);
                        realm.copyToRealmOrUpdate(message);
                    }, () -> {
                        // The message is re-read on the calling thread's Realm after commit, so
                        // the callback receives the updated row.
                        MessagesModel message = (MessagesModel)mainRealm.where(MessagesModel.class).equalTo("id", Integer.valueOf(this.task.position)).findFirst();
                        mainRealm.close();
                        this.task.holder.downloadCallbacks.onDownloadComplete(this.task.mediaType, message);
                    }, (error) -> {
                        // The error path closes the Realm too, so each outcome closes it once.
                        mainRealm.close();
                        this.task.holder.downloadCallbacks.onDownloadFailed(this.task.mediaType);
                    });
                }, 2000);
            } else {
                this.task.holder.downloadCallbacks.onDownloadFailed(this.task.mediaType);
            }
        } else {
            AppHelper.hideDialog();
            this.task.holder.downloadCallbacks.onDownloadFailed(this.task.mediaType);
        }

    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        StringBuilder logMessage = new StringBuilder();
        logMessage.append("download is failed ");
        logMessage.append(throwable.getMessage());
        // Network failures with no HTTP response end here, and only the media type reaches the
        // callback.
        AppHelper.hideDialog();
        this.task.holder.downloadCallbacks.onDownloadFailed(this.task.mediaType);
    }

}
