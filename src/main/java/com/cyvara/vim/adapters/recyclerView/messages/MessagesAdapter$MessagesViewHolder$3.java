/*
 * Audio callbacks for a message row: progress moves the seek bar, and a value of 100 is treated as
 * the end of playback, which stops the audio through the holder.
 */
package com.cyvara.vim.adapters.recyclerView.messages;

import com.cyvara.vim.helpers.AppHelper;
import com.cyvara.vim.interfaces.AudioCallbacks;

class MessagesAdapter$MessagesViewHolder$3 implements AudioCallbacks {
    final MessagesAdapter.MessagesViewHolder holder;
    final MessagesAdapter messagesAdapter;

    MessagesAdapter$MessagesViewHolder$3(MessagesAdapter.MessagesViewHolder holder, MessagesAdapter messagesAdapter) {
        this.holder = holder;
        this.messagesAdapter = messagesAdapter;
    }

    @Override
    public final void onAudioProgress(int i) {

        holder.audioSeekBar.setProgress(i);
        // A progress of 100 means the audio has reached its end

        if (i == 100) {
            // Only an exact 100 triggers completion, and it goes through holder.audioCallbacks
            // rather than this, so whatever callbacks the holder holds receive it.
            holder.audioCallbacks.onAudioCompleted();
        }
    }

    @Override
    public final void onAudioStarted() {
        AppHelper.log();
    }

    @Override
    public final void onAudioCompleted() {
        AppHelper.log();
        holder.stopAudio();
    }

}
