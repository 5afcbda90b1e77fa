/*
 * Animation listener that hides the activity's reveal frame with GONE when the animation ends;
 * start, repeat and cancel are left empty.
 */
package com.cyvara.vim.activities.messages;

import android.animation.Animator;
import android.view.View;

class MessagesActivity$2 implements Animator.AnimatorListener {
    final MessagesActivity activity;

    public void onAnimationCancel(Animator animator) {
    }

    public void onAnimationRepeat(Animator animator) {
    }

    public void onAnimationStart(Animator animator) {
    }

    MessagesActivity$2(MessagesActivity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animator animator) {
        // GONE rather than INVISIBLE also frees the frame's layout space. Android calls
        // onAnimationEnd after a cancel too, so a cancelled animation hides the frame as well.
        this.activity.mFrameLayoutReveal.setVisibility(View.GONE);
    }
}
