/*
 * Draws a horizontal row of six circles whose sizes pulse. createAnimators builds one looping
 * animator per circle that writes into scales and requests a redraw. draw then reads scales to
 * shrink each circle about its own centre.
 */
package com.cyvara.vim.ui;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.cyvara.vim.animations.IndicatorAnimation;

import java.util.ArrayList;

public class CirclePulseIndicator extends IndicatorAnimation {

    /**
     * One scale factor per circle, by index; all start at full size.
     */
    float[] scales = new float[]{1, 1, 1, 1, 1, 1};

    @Override
    public final void draw(Canvas canvas, Paint paint) {

        // Six circles share the smaller side less 40px margin; a 300px side gives radius (300 -
        // 40) / 12 ≈ 21.7.
        final float radius = (Math.min(getWidth(), getHeight()) - 40F) / 12F;
        // Starts two and a half steps (diameter plus 4px) left of centre, so the row of six is centred.
        float x = (getWidth() / 2) - (radius * 2 + 4) * 2.5F;
        final float y = (getHeight() / 2);

        for (int i = 0; i < 6; i++) {
            // save and restore keep each circle's translate and scale from carrying over to the
            // next.
            canvas.save();
            // Each step is a diameter plus a 4px gap.
            final float translateX = x + radius * 2 * i + 4 * i;
            canvas.translate(translateX, y);
            canvas.scale(scales[i], scales[i]);
            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }

    }

    @Override
    public final ArrayList<ValueAnimator> createAnimators() {
        final ArrayList<ValueAnimator> animators = new ArrayList<>();
        // The symmetric delays start the outer pair at 120ms and the inner pair at 360ms, so the
        // pulse moves from the edges inward.
        final int[] delays = new int[]{120, 240, 360, 360, 240, 120};
        for (int i = 0; i < 6; i++) {
            // A per-iteration copy lets the lambda capture the index.
            final int index = i;
            // Each cycle shrinks to 30% and back over 750ms; a repeat count of -1 loops forever.
            final ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.3f, 1);
            scaleAnim.setDuration(750);
            scaleAnim.setRepeatCount(-1);
            scaleAnim.setStartDelay(delays[i]);
            addUpdateListener(scaleAnim, valueAnimator -> {
                scales[index] = (float) valueAnimator.getAnimatedValue();
                invalidateSelf();
            });
            animators.add(scaleAnim);
        }
        return animators;
    }

}
