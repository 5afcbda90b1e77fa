package com.cyvara.vim.helpers;

import java.util.Locale;

/**
 * Playback times as text and as a share of the whole.
 */
public class UtilsTime {

    /**
     * The time as m:ss, or h:mm:ss from an hour on.
     */
    public static String formatTime(long milliseconds) {
        // Partial seconds are dropped: 65000 ms gives 1:05, and 3725000 ms gives 1:02:05.
        long seconds = milliseconds / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * How far current is into total, in percent (0 when total is unknown).
     */
    public static int getProgressPercentage(long current, long total) {
        // Capped at 100, with current * 100 computed in long.
        return total <= 0 ? 0 : (int) Math.min(100, current * 100 / total);
    }
}
