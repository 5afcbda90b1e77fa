/*
 * Animation listener whose only effect is to make the activity's reveal frame visible once the
 * animation ends; start, repeat and cancel do nothing.
 */
package com.cyvara.vim.activities.messages;

import android.animation.Animator;
import android.view.View;

class MessagesActivity$1 implements Animator.AnimatorListener {
    final MessagesActivity activity;

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationStart(Animator animator) {
    }

    MessagesActivity$1(MessagesActivity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animator animator) {
        // Android also calls onAnimationEnd after a cancel, so the frame becomes visible even when
        // the animation is stopped early.
        this.activity.mFrameLayoutReveal.setVisibility(View.VISIBLE);
    }
}
