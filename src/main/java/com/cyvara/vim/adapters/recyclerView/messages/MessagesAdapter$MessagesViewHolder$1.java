package com.cyvara.vim.adapters.recyclerView.messages;

import android.graphics.PorterDuff;

import com.cyvara.vim.helpers.AppHelper;
import com.cyvara.vim.interfaces.UploadCallbacks;
import com.cyvara.vim.models.messages.MessagesModel;
import com.cyvara.vim.models.users.Pusher;

import de.greenrobot.event.EventBus;

/**
 * Drives one message row's upload or download widgets from UploadCallbacks events. The type string
 * picks which set of views changes, and any other type is ignored.
 */
class MessagesAdapter$MessagesViewHolder$1
implements UploadCallbacks {
    final MessagesAdapter adapter;
    final MessagesAdapter.MessagesViewHolder viewHolder;

    MessagesAdapter$MessagesViewHolder$1(MessagesAdapter.MessagesViewHolder messagesViewHolder, MessagesAdapter messagesAdapter) {
        this.viewHolder = messagesViewHolder;
        this.adapter = messagesAdapter;
    }

    @Override
    public void onUpdate(int progress, String type) {
        switch (type) {
            // Cancel is shown together with the bar, so a running transfer can always be stopped
            // from this row.
            case "image": {
                this.viewHolder.mProgressUploadImage.setVisibility(0);
                this.viewHolder.cancelUploadImage.setVisibility(0);
                this.viewHolder.mProgressUploadImageInitial.setVisibility(8);
                // Indeterminate mode must be off, or setProgress below has no visible effect.
                this.viewHolder.mProgressUploadImage.setIndeterminate(false);
                // The tint is applied again on every update, so a recycled holder picks it up even
                // if another type was bound before.
                this.viewHolder.mProgressUploadImage.getIndeterminateDrawable().
                        setColorFilter(AppHelper.getColor(this.viewHolder.adapter.context, 2131689536), PorterDuff.Mode.SRC_IN);
                this.viewHolder.mProgressUploadImage.setProgress(progress);
                break;
            }
            case "video": {
                this.viewHolder.mProgressUploadVideo.setVisibility(0);
                this.viewHolder.cancelUploadVideo.setVisibility(0);
                this.viewHolder.mProgressUploadVideoInitial.setVisibility(8);
                this.viewHolder.mProgressUploadVideo.setIndeterminate(false);
                this.viewHolder.mProgressUploadVideo.getIndeterminateDrawable().
                        setColorFilter(AppHelper.getColor(this.viewHolder.adapter.context, 2131689536), PorterDuff.Mode.SRC_IN);
                this.viewHolder.mProgressUploadVideo.setProgress(progress);
                break;
            }
            case "audio": {
                this.viewHolder.mProgressUploadAudio.setVisibility(0);
                this.viewHolder.cancelUploadAudio.setVisibility(0);
                this.viewHolder.mProgressUploadAudioInitial.setVisibility(8);
                this.viewHolder.mProgressUploadAudio.setIndeterminate(false);
                this.viewHolder.mProgressUploadAudio.getIndeterminateDrawable().
                        setColorFilter(AppHelper.getColor(this.viewHolder.adapter.context, 2131689536), PorterDuff.Mode.SRC_IN);
                this.viewHolder.mProgressUploadAudio.setProgress(progress);
                break;
            }
            case "document": {
                this.viewHolder.mProgressUploadDocument.setVisibility(0);
                this.viewHolder.cancelUploadDocument.setVisibility(0);
                this.viewHolder.mProgressUploadDocumentInitial.setVisibility(8);
                this.viewHolder.mProgressUploadDocument.setIndeterminate(false);
                this.viewHolder.mProgressUploadDocument.getIndeterminateDrawable().
                        setColorFilter(AppHelper.getColor(this.viewHolder.adapter.context, 2131689536), PorterDuff.Mode.SRC_IN);
                this.viewHolder.mProgressUploadDocument.setProgress(progress);
                break;
            }
        }

    }

    @Override
    public void onError(String type) {
        AppHelper.hideDialog();
        switch (type) {
            case "image": {
                this.viewHolder.mProgressUploadImage.setVisibility(8);
                this.viewHolder.mProgressUploadImageInitial.setVisibility(8);
                this.viewHolder.cancelUploadImage.setVisibility(8);
                this.viewHolder.retryUploadImage.setVisibility(0);
                break;
            }
            case "video": {
                this.viewHolder.mProgressUploadVideo.setVisibility(8);
                this.viewHolder.mProgressUploadVideoInitial.setVisibility(8);
                this.viewHolder.cancelUploadVideo.setVisibility(8);
                this.viewHolder.retryUploadVideo.setVisibility(0);
                break;
            }
            // Play, pause and the seek bar are turned off here, so a half-transferred audio file
            // cannot be played.
            case "audio": {
                this.viewHolder.mProgressUploadAudio.setVisibility(8);
                this.viewHolder.mProgressUploadAudioInitial.setVisibility(8);
                this.viewHolder.cancelUploadAudio.setVisibility(8);
                this.viewHolder.playBtnAudio.setVisibility(8);
                this.viewHolder.pauseBtnAudio.setVisibility(8);
                this.viewHolder.audioSeekBar.setEnabled(false);
                this.viewHolder.retryUploadAudio.setVisibility(0);
                break;
            }
            // The document icon is hidden while retry takes its place.
            case "document": {
                this.viewHolder.mProgressUploadDocument.setVisibility(8);
                this.viewHolder.mProgressUploadDocumentInitial.setVisibility(8);
                this.viewHolder.cancelUploadDocument.setVisibility(8);
                this.viewHolder.documentImage.setVisibility(8);
                this.viewHolder.retryUploadDocument.setVisibility(0);
                break;
            }
        }

    }

    @Override
    public void onFinish(String type, MessagesModel messagesModel) {
        switch (type) {
            case "image": {
                this.viewHolder.mProgressUploadImage.setVisibility(8);
                this.viewHolder.mProgressUploadImageInitial.setVisibility(8);
                this.viewHolder.cancelUploadImage.setVisibility(8);
                this.viewHolder.retryUploadImage.setVisibility(8);
                this.viewHolder.adapter.notifyUploadFinished(messagesModel.getId());
                EventBus.getDefault().post(new Pusher("uploadMessageFiles", messagesModel));
                break;
            }
            case "video": {
                this.viewHolder.mProgressUploadVideo.setVisibility(8);
                this.viewHolder.mProgressUploadVideoInitial.setVisibility(8);
                this.viewHolder.cancelUploadVideo.setVisibility(8);
                this.viewHolder.retryUploadVideo.setVisibility(8);
                // The video thumbnail can only be shown once the file exists.
                this.viewHolder.showVideoThumbnail(messagesModel);
                this.viewHolder.adapter.notifyUploadFinished(messagesModel.getId());
                EventBus.getDefault().post(new Pusher("uploadMessageFiles", messagesModel));
                break;
            }
            case "audio": {
                this.viewHolder.mProgressUploadAudio.setVisibility(8);
                this.viewHolder.mProgressUploadAudioInitial.setVisibility(8);
                this.viewHolder.cancelUploadAudio.setVisibility(8);
                this.viewHolder.retryUploadAudio.setVisibility(8);
                // Only play is made visible here. Pause stays in whatever state it was already in.
                this.viewHolder.playBtnAudio.setVisibility(0);
                this.viewHolder.audioSeekBar.setEnabled(true);
                // Audio is set up from the finished model, after the controls are enabled.
                this.viewHolder.setupAudio(messagesModel);
                this.viewHolder.adapter.notifyUploadFinished(messagesModel.getId());
                EventBus.getDefault().post(new Pusher("uploadMessageFiles", messagesModel));
                break;
            }
            case "document": {
                this.viewHolder.mProgressUploadDocument.setVisibility(8);
                this.viewHolder.mProgressUploadDocumentInitial.setVisibility(8);
                this.viewHolder.cancelUploadDocument.setVisibility(8);
                this.viewHolder.retryUploadDocument.setVisibility(8);
                this.viewHolder.documentImage.setVisibility(0);
                this.viewHolder.adapter.notifyUploadFinished(messagesModel.getId());
                EventBus.getDefault().post(new Pusher("uploadMessageFiles", messagesModel));
                break;
            }
        }

    }

}
