/*
 * Drives the download widgets of a message row for four kinds of file, chosen by the whichFile
 * string: "image", "video", "audio" and "document". Progress swaps the initial indicator for a
 * determinate bar with a cancel button. Failure hides all progress views and brings back a
 * download button for image and video or a retry button for audio and document. Completion hides
 * them and shows the content. Any other string matches no case and changes nothing, while a null
 * string throws from the switch.
 */
package com.cyvara.vim.adapters.recyclerView.messages;

import android.graphics.PorterDuff;
import android.view.View;

import com.cyvara.vim.R;
import com.cyvara.vim.helpers.AppHelper;
import com.cyvara.vim.interfaces.DownloadCallbacks;
import com.cyvara.vim.models.messages.MessagesModel;

class MessagesAdapter$MessagesViewHolder$2 implements DownloadCallbacks {
    /**
     * holder owns every view touched here; its adapter supplies the context for colors and
     * receives notifyFileDownloaded.
     */
    final MessagesAdapter.MessagesViewHolder holder;
    final MessagesAdapter messagesAdapter;

    MessagesAdapter$MessagesViewHolder$2(MessagesAdapter.MessagesViewHolder holder, MessagesAdapter messagesAdapter) {
        this.holder = holder;
        this.messagesAdapter = messagesAdapter;
    }

    /**
     * pos goes straight to setProgress, so it must lie in the bar's range; for example, 40 on a
     * bar with the default maximum of 100 shows it 40 percent filled. Each call repeats the
     * visibility swap, so a long run of updates leaves the same views shown.
     */
    @Override
    public final void onDownloadProgress(int pos, String whichFile) {
        switch (whichFile) {
            case "image":
                holder.mProgressDownloadImageInitial.setVisibility(View.GONE);
                holder.mProgressDownloadImage.setVisibility(View.VISIBLE);
                holder.cancelDownloadImage.setVisibility(View.VISIBLE);

                // Turning off indeterminate mode makes the bar show pos instead of an endless
                // animation; the indeterminate drawable is still tinted with the unseen-count
                // color.
                holder.mProgressDownloadImage.setIndeterminate(false);
                holder.mProgressDownloadImage.getIndeterminateDrawable().setColorFilter(AppHelper.getColor(holder.adapter.context, R.color.defaultUnseenCountBackground), PorterDuff.Mode.SRC_IN);
                holder.mProgressDownloadImage.setProgress(pos);
                break;

            case "video":
                // Video, audio and document repeat the image steps, each with its own initial
                // indicator, bar and cancel button.
                holder.mProgressDownloadVideoInitial.setVisibility(View.GONE);
                holder.mProgressDownloadVideo.setVisibility(View.VISIBLE);
                holder.cancelDownloadVideo.setVisibility(View.VISIBLE);

                holder.mProgressDownloadVideo.setIndeterminate(false);
                holder.mProgressDownloadVideo.getIndeterminateDrawable().setColorFilter(AppHelper.getColor(holder.adapter.context, R.color.defaultUnseenCountBackground), PorterDuff.Mode.SRC_IN);
                holder.mProgressDownloadVideo.setProgress(pos);
                break;

            case "audio":

                holder.mProgressDownloadAudioInitial.setVisibility(View.GONE);
                holder.mProgressDownloadAudio.setVisibility(View.VISIBLE);
                holder.cancelDownloadAudio.setVisibility(View.VISIBLE);

                holder.mProgressDownloadAudio.setIndeterminate(false);
                holder.mProgressDownloadAudio.getIndeterminateDrawable().setColorFilter(AppHelper.getColor(holder.adapter.context, R.color.defaultUnseenCountBackground), PorterDuff.Mode.SRC_IN);
                holder.mProgressDownloadAudio.setProgress(pos);

                break;

            case "document":
                holder.mProgressDownloadDocumentInitial.setVisibility(View.GONE);
                holder.mProgressDownloadDocument.setVisibility(View.VISIBLE);
                holder.cancelDownloadDocument.setVisibility(View.VISIBLE);

                holder.mProgressDownloadDocument.setIndeterminate(false);
                holder.mProgressDownloadDocument.getIndeterminateDrawable().setColorFilter(AppHelper.getColor(holder.adapter.context, R.color.defaultUnseenCountBackground), PorterDuff.Mode.SRC_IN);
                holder.mProgressDownloadDocument.setProgress(pos);
                break;
        }
    }

    /**
     * The initial indicator and the bar are both hidden, so the row is reset whether or not any
     * progress was reported before the failure.
     */
    @Override
    public final void onDownloadFailed(String whichFile) {
        switch (whichFile) {
            case "image":
                holder.mProgressDownloadImage.setVisibility(View.GONE);
                holder.mProgressDownloadImageInitial.setVisibility(View.GONE);
                holder.cancelDownloadImage.setVisibility(View.GONE);
                holder.downloadImage.setVisibility(View.VISIBLE);
                break;
            case "video":
                holder.mProgressDownloadVideo.setVisibility(View.GONE);
                holder.mProgressDownloadVideoInitial.setVisibility(View.GONE);
                holder.cancelDownloadVideo.setVisibility(View.GONE);
                holder.downloadVideo.setVisibility(View.VISIBLE);
                break;
            case "audio":
                holder.mProgressDownloadAudio.setVisibility(View.GONE);
                holder.mProgressDownloadAudioInitial.setVisibility(View.GONE);
                holder.cancelDownloadAudio.setVisibility(View.GONE);
                holder.retryDownloadAudio.setVisibility(View.VISIBLE);
                break;
            case "document":
                holder.mProgressDownloadDocument.setVisibility(View.GONE);
                holder.mProgressDownloadDocumentInitial.setVisibility(View.GONE);
                holder.cancelDownloadDocument.setVisibility(View.GONE);
                holder.retryDownloadDocument.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Each branch first clears the progress, cancel and retry views of its kind, then shows what
     * the finished file needs, and ends by passing the message id to notifyFileDownloaded;
     * messagesModel must therefore not be null.
     */
    @Override
    public final void onDownloadComplete(String whichFile, final MessagesModel messagesModel) {
        switch (whichFile) {
            case "image":
                holder.mProgressDownloadImage.setVisibility(View.GONE);
                holder.mProgressDownloadImageInitial.setVisibility(View.GONE);
                holder.cancelDownloadImage.setVisibility(View.GONE);
                holder.downloadImage.setVisibility(View.GONE);
                // The image layout is made visible before loadImageFile fills it from the
                // downloaded message.
                holder.showImageFileLayout();
                holder.loadImageFile(messagesModel);
                holder.adapter.notifyFileDownloaded(messagesModel.getId());
                break;
            case "video":
                holder.mProgressDownloadVideo.setVisibility(View.GONE);
                holder.mProgressDownloadVideoInitial.setVisibility(View.GONE);
                holder.cancelDownloadVideo.setVisibility(View.GONE);
                holder.downloadVideo.setVisibility(View.GONE);
                // Video refreshes both the thumbnail and the details from the message once the
                // file is present.
                holder.showVideoFileLayout();
                holder.loadVideoThumbnail(messagesModel);
                holder.updateVideoDetails(messagesModel);
                holder.adapter.notifyFileDownloaded(messagesModel.getId());
                break;
            case "audio":
                holder.mProgressDownloadAudio.setVisibility(View.GONE);
                holder.mProgressDownloadAudioInitial.setVisibility(View.GONE);
                holder.cancelDownloadAudio.setVisibility(View.GONE);
                holder.retryDownloadAudio.setVisibility(View.GONE);

                holder.cancelDownloadAudio.setVisibility(View.GONE);
                // Playback is offered only here: the play button appears and the seek bar is
                // enabled so the user can seek.
                holder.playBtnAudio.setVisibility(View.VISIBLE);
                holder.audioSeekBar.setEnabled(true);

                holder.adapter.notifyFileDownloaded(messagesModel.getId());
                break;
            case "document":
                holder.mProgressDownloadDocument.setVisibility(View.GONE);
                holder.mProgressDownloadDocumentInitial.setVisibility(View.GONE);
                holder.cancelDownloadDocument.setVisibility(View.GONE);
                holder.retryDownloadDocument.setVisibility(View.GONE);

                // A document shows its icon image in place of the progress and retry views.
                holder.documentImage.setVisibility(View.VISIBLE);
                holder.adapter.notifyFileDownloaded(messagesModel.getId());
                break;
        }
    }

}
