package com.cyvara.vim.adapters.recyclerView.messages;

import android.os.Handler;

import com.cyvara.vim.app.WhatsCloneApplication;
import com.cyvara.vim.helpers.AppHelper;
import com.cyvara.vim.helpers.Files.DownloadFilesHelper;
import com.cyvara.vim.models.messages.MessagesModel;

import io.realm.an;

import okhttp3.ba;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for a media download. Every exit hides the shared dialog and reports the
 * outcome through the holder's uploadCallbacks.
 */
class MessagesAdapter$MessagesViewHolder$12$1
implements Callback<ba> {
    final MessagesAdapter$MessagesViewHolder$12 task;

    MessagesAdapter$MessagesViewHolder$12$1(MessagesAdapter$MessagesViewHolder$12 task) {
        this.task = task;
    }

    @Override
    public void onResponse(Call<ba> call, Response<ba> response) {
        if(response.isSuccessful()) {
            AppHelper.hideDialog();
            // The response body is written to disk under fileName, and the result decides between
            // the success path and onError.
            boolean saved = (new DownloadFilesHelper(response.body(), this.task.fileName, this.task.mediaType, this.task.holder.uploadCallbacks)).saveToDisk(this.task.holder.messagesAdapter.context);
            if(saved) {
                // Mark the message as downloaded once the file has been written
                (new Handler()).postDelayed(() -> {
                    an mainRealm = WhatsCloneApplication.getRealm();
                    mainRealm.a((realm) -> {
                        // The lookup uses position as the message id.
                        MessagesModel message = (MessagesModel)realm.a(MessagesModel.class).a("id", Integer.valueOf(this.task.position)).f();
                        message.setFileDownLoad(true);
                        realm.b(message);
                    }, () -> {
                        MessagesModel message = (MessagesModel)mainRealm.a(MessagesModel.class).a("id", Integer.valueOf(this.task.position)).f();
                        this.task.holder.uploadCallbacks.onFinish(this.task.mediaType, message);
                    }, (error) -> {
                        this.task.holder.uploadCallbacks.onError(this.task.mediaType);
                    });
                    mainRealm.close();
                }, 2000);
            } else {
                this.task.holder.uploadCallbacks.onError(this.task.mediaType);
            }
        } else {
            AppHelper.hideDialog();
            this.task.holder.uploadCallbacks.onError(this.task.mediaType);
        }

    }

    @Override
    public void onFailure(Call<ba> call, Throwable throwable) {
        StringBuilder logMessage = new StringBuilder();
        logMessage.append("download is failed ");
        logMessage.append(throwable.getMessage());
        AppHelper.hideDialog();
        this.task.holder.uploadCallbacks.onError(this.task.mediaType);
    }

}
