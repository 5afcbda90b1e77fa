/*
 * Drives one message row's upload controls from upload progress, error and finish callbacks,
 * switching on the media type string "image", "video", "audio" or "document" to pick that type's
 * progress bar, cancel button and retry button. onUpdate replaces the initial spinner with a
 * determinate bar at the reported progress. onError hides all progress, shows retry and dismisses
 * the shared dialog. onFinish clears every upload control, restores the playable or viewable
 * content, tells the adapter the message id is done and posts an "uploadMessageFiles" event on the
 * default EventBus. A type outside the four cases leaves the views unchanged.
 */
package com.cyvara.vim.adapters.recyclerView.messages;

import android.graphics.PorterDuff;
import android.view.View;

import com.cyvara.vim.R;
import com.cyvara.vim.helpers.AppHelper;
import com.cyvara.vim.interfaces.UploadCallbacks;
import com.cyvara.vim.models.messages.MessagesModel;
import com.cyvara.vim.models.users.Pusher;

import de.greenrobot.event.EventBus;

class MessagesAdapter$MessagesViewHolder$1
implements UploadCallbacks {
    final MessagesAdapter adapter;
    /**
     * Every callback works only on this holder's views, so the updates land on whichever message
     * the holder is showing when the callback runs.
     */
    final MessagesAdapter.MessagesViewHolder viewHolder;

    MessagesAdapter$MessagesViewHolder$1(MessagesAdapter.MessagesViewHolder messagesViewHolder, MessagesAdapter messagesAdapter) {
        this.viewHolder = messagesViewHolder;
        this.adapter = messagesAdapter;
    }

    @Override
    public void onUpdate(int progress, String type) {
        // A string switch compares with equals, so an unknown type such as "gif" matches no case
        // and does nothing, while a null type throws NullPointerException before any view changes.
        switch (type) {
            case "image": {
                // Showing the real bar and the cancel button while hiding the initial spinner
                // moves the row from "preparing" to "sending". Repeated calls only change the
                // progress value.
                this.viewHolder.mProgressUploadImage.setVisibility(View.VISIBLE);
                this.viewHolder.cancelUploadImage.setVisibility(View.VISIBLE);
                this.viewHolder.mProgressUploadImageInitial.setVisibility(View.GONE);
                // With indeterminate mode off, the bar draws the value set below instead of
                // animating.
                this.viewHolder.mProgressUploadImage.setIndeterminate(false);
                // SRC_IN keeps the drawable's shape and alpha but paints it entirely in the
                // unseen-count colour from the adapter's context.
                this.viewHolder.mProgressUploadImage.getIndeterminateDrawable().
                        setColorFilter(AppHelper.getColor(this.viewHolder.adapter.context, R.color.defaultUnseenCountBackground), PorterDuff.Mode.SRC_IN);
                // The progress value is passed straight through, so if the bar's max is 100, a
                // value of 40 fills two fifths of it.
                this.viewHolder.mProgressUploadImage.setProgress(progress);
                break;
            }
            // The video, audio and document branches repeat the image steps on their own views.
            // When changing one branch, keep the others in step.
            case "video": {
                this.viewHolder.mProgressUploadVideo.setVisibility(View.VISIBLE);
                this.viewHolder.cancelUploadVideo.setVisibility(View.VISIBLE);
                this.viewHolder.mProgressUploadVideoInitial.setVisibility(View.GONE);
                this.viewHolder.mProgressUploadVideo.setIndeterminate(false);
                this.viewHolder.mProgressUploadVideo.getIndeterminateDrawable().
                        setColorFilter(AppHelper.getColor(this.viewHolder.adapter.context, R.color.defaultUnseenCountBackground), PorterDuff.Mode.SRC_IN);
                this.viewHolder.mProgressUploadVideo.setProgress(progress);
                break;
            }
            case "audio": {
                this.viewHolder.mProgressUploadAudio.setVisibility(View.VISIBLE);
                this.viewHolder.cancelUploadAudio.setVisibility(View.VISIBLE);
                this.viewHolder.mProgressUploadAudioInitial.setVisibility(View.GONE);
                this.viewHolder.mProgressUploadAudio.setIndeterminate(false);
                this.viewHolder.mProgressUploadAudio.getIndeterminateDrawable().
                        setColorFilter(AppHelper.getColor(this.viewHolder.adapter.context, R.color.defaultUnseenCountBackground), PorterDuff.Mode.SRC_IN);
                this.viewHolder.mProgressUploadAudio.setProgress(progress);
                break;
            }
            case "document": {
                this.viewHolder.mProgressUploadDocument.setVisibility(View.VISIBLE);
                this.viewHolder.cancelUploadDocument.setVisibility(View.VISIBLE);
                this.viewHolder.mProgressUploadDocumentInitial.setVisibility(View.GONE);
                this.viewHolder.mProgressUploadDocument.setIndeterminate(false);
                this.viewHolder.mProgressUploadDocument.getIndeterminateDrawable().
                        setColorFilter(AppHelper.getColor(this.viewHolder.adapter.context, R.color.defaultUnseenCountBackground), PorterDuff.Mode.SRC_IN);
                this.viewHolder.mProgressUploadDocument.setProgress(progress);
                break;
            }
        }

    }

    @Override
    public void onError(String type) {
        // The dialog is dismissed before the switch, so it closes even when the type matches no
        // case.
        AppHelper.hideDialog();
        switch (type) {
            case "image": {
                this.viewHolder.mProgressUploadImage.setVisibility(View.GONE);
                this.viewHolder.mProgressUploadImageInitial.setVisibility(View.GONE);
                this.viewHolder.cancelUploadImage.setVisibility(View.GONE);
                // Cancel is hidden and retry is shown, so only one action is offered for the
                // failed upload.
                this.viewHolder.retryUploadImage.setVisibility(View.VISIBLE);
                break;
            }
            case "video": {
                this.viewHolder.mProgressUploadVideo.setVisibility(View.GONE);
                this.viewHolder.mProgressUploadVideoInitial.setVisibility(View.GONE);
                this.viewHolder.cancelUploadVideo.setVisibility(View.GONE);
                this.viewHolder.retryUploadVideo.setVisibility(View.VISIBLE);
                break;
            }
            case "audio": {
                this.viewHolder.mProgressUploadAudio.setVisibility(View.GONE);
                this.viewHolder.mProgressUploadAudioInitial.setVisibility(View.GONE);
                this.viewHolder.cancelUploadAudio.setVisibility(View.GONE);
                // Hiding play and pause and disabling the seek bar stops a clip whose upload
                // failed from being played.
                this.viewHolder.playBtnAudio.setVisibility(View.GONE);
                this.viewHolder.pauseBtnAudio.setVisibility(View.GONE);
                this.viewHolder.audioSeekBar.setEnabled(false);
                this.viewHolder.retryUploadAudio.setVisibility(View.VISIBLE);
                break;
            }
            case "document": {
                this.viewHolder.mProgressUploadDocument.setVisibility(View.GONE);
                this.viewHolder.mProgressUploadDocumentInitial.setVisibility(View.GONE);
                this.viewHolder.cancelUploadDocument.setVisibility(View.GONE);
                // Only the retry button stays visible for a failed document.
                this.viewHolder.documentImage.setVisibility(View.GONE);
                this.viewHolder.retryUploadDocument.setVisibility(View.VISIBLE);
                break;
            }
        }

    }

    @Override
    public void onFinish(String type, MessagesModel messagesModel) {
        // Unlike onError, this path does not hide the shared dialog.
        switch (type) {
            case "image": {
                this.viewHolder.mProgressUploadImage.setVisibility(View.GONE);
                this.viewHolder.mProgressUploadImageInitial.setVisibility(View.GONE);
                this.viewHolder.cancelUploadImage.setVisibility(View.GONE);
                this.viewHolder.retryUploadImage.setVisibility(View.GONE);
                // messagesModel must be non-null here, because getId would otherwise throw before
                // the event is posted.
                this.viewHolder.adapter.notifyUploadFinished(messagesModel.getId());
                // The event is posted after the row's views are settled, and it hands subscribers
                // the finished model.
                EventBus.getDefault().post(new Pusher("uploadMessageFiles", messagesModel));
                break;
            }
            case "video": {
                this.viewHolder.mProgressUploadVideo.setVisibility(View.GONE);
                this.viewHolder.mProgressUploadVideoInitial.setVisibility(View.GONE);
                this.viewHolder.cancelUploadVideo.setVisibility(View.GONE);
                this.viewHolder.retryUploadVideo.setVisibility(View.GONE);
                // The thumbnail is built from the finished model before the adapter is notified.
                this.viewHolder.showVideoThumbnail(messagesModel);
                this.viewHolder.adapter.notifyUploadFinished(messagesModel.getId());
                EventBus.getDefault().post(new Pusher("uploadMessageFiles", messagesModel));
                break;
            }
            case "audio": {
                this.viewHolder.mProgressUploadAudio.setVisibility(View.GONE);
                this.viewHolder.mProgressUploadAudioInitial.setVisibility(View.GONE);
                this.viewHolder.cancelUploadAudio.setVisibility(View.GONE);
                this.viewHolder.retryUploadAudio.setVisibility(View.GONE);
                // Only play is shown here and pause keeps its current state. Re-enabling the seek
                // bar and calling setupAudio undo what onError disabled.
                this.viewHolder.playBtnAudio.setVisibility(View.VISIBLE);
                this.viewHolder.audioSeekBar.setEnabled(true);
                this.viewHolder.setupAudio(messagesModel);
                this.viewHolder.adapter.notifyUploadFinished(messagesModel.getId());
                EventBus.getDefault().post(new Pusher("uploadMessageFiles", messagesModel));
                break;
            }
            case "document": {
                this.viewHolder.mProgressUploadDocument.setVisibility(View.GONE);
                this.viewHolder.mProgressUploadDocumentInitial.setVisibility(View.GONE);
                this.viewHolder.cancelUploadDocument.setVisibility(View.GONE);
                this.viewHolder.retryUploadDocument.setVisibility(View.GONE);
                // The document icon is shown again, reversing onError's hiding of it.
                this.viewHolder.documentImage.setVisibility(View.VISIBLE);
                this.viewHolder.adapter.notifyUploadFinished(messagesModel.getId());
                EventBus.getDefault().post(new Pusher("uploadMessageFiles", messagesModel));
                break;
            }
        }

    }

}
