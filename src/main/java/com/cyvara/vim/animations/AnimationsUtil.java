/*
 * Static helpers run a view's property animator for 500 ms between transparent at 80% size and
 * opaque at full size.
 */
package com.cyvara.vim.animations;

import android.view.View;

/**
 * Fades and scales a view in or out.
 */
public class AnimationsUtil {

    private static final long DURATION = 500;

    public static void animateIn(View view) {
        // Reset first so each fade-in starts from hidden.
        view.setAlpha(0f);
        view.setScaleX(0.8f);
        view.setScaleY(0.8f);
        view.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(DURATION).start();
    }

    public static void animateOut(View view) {
        view.animate().alpha(0f).scaleX(0.8f).scaleY(0.8f).setDuration(DURATION).start();
    }
}
