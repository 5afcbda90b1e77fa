/*
 * Polls the adapter's media player while it plays, writing the formatted position into the audio
 * duration label and passing a progress percentage to the holder's audioCallbacks. It reposts
 * itself on the adapter's handler every 100 ms, about ten updates a second, and stops rescheduling
 * as soon as isPlaying returns false.
 */
package com.cyvara.vim.adapters.recyclerView.messages;

import com.cyvara.vim.helpers.AppHelper;
import com.cyvara.vim.helpers.UtilsTime;

class MessagesAdapter$MessagesViewHolder$17 implements Runnable {
    final MessagesAdapter.MessagesViewHolder holder;

    MessagesAdapter$MessagesViewHolder$17(MessagesAdapter.MessagesViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Any exception, such as a player call in a state that rejects it, is caught and logged,
        // and this also ends the polling because the repost is skipped.
        try {
            if (holder.adapter.mediaPlayer.isPlaying()) {
                final long totalDuration = holder.adapter.mediaPlayer.getDuration();
                final long currentDuration = holder.adapter.mediaPlayer.getCurrentPosition();

                // Displaying current duration
                holder.audioCurrentDurationAudio.setText(UtilsTime.formatTime(currentDuration));

                // Updating progress bar
                int progress = UtilsTime.getProgressPercentage(currentDuration, totalDuration);
                holder.audioCallbacks.onAudioProgress(progress);

                // Running this task again after 100 milliseconds
                holder.adapter.handler.postDelayed(this, 100);

            }
        } catch (Exception e) {
            new StringBuilder("Exception mUpdateTimeTask ").append(e.getMessage());
            AppHelper.log();
        }

    }
}
