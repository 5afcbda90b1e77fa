package com.cyvara.vim.interfaces;

/**
 * A message row's audio playback: its progress in percent, its start, its end.
 */
public interface AudioCallbacks {
    /**
     * progress is a percent of the whole clip, so 50 means halfway.
     */
    void onAudioProgress(int progress);

    void onAudioStarted();

    void onAudioCompleted();
}
