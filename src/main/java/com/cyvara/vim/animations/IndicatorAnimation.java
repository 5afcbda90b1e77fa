/*
 * Framework draw calls are forwarded with one shared anti-aliased Paint to the subclass's
 * two-argument draw, so setAlpha and setColorFilter reach whatever it paints. start, stop and
 * isRunning treat the lazily built animator list as one unit, and it counts as running while any
 * of its animators is started.
 */
package com.cyvara.vim.animations;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/**
 * A Drawable that a subclass draws with this drawable's own Paint, animated by the animators the
 * subclass creates; they are created on the first start and run while it is started.
 */
public abstract class IndicatorAnimation extends Drawable implements Animatable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayList<ValueAnimator> animators;

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract ArrayList<ValueAnimator> createAnimators();

    @Override
    public void draw(Canvas canvas) {
        draw(canvas, paint);
    }

    public void addUpdateListener(ValueAnimator animator, ValueAnimator.AnimatorUpdateListener listener) {
        animator.addUpdateListener(listener);
    }

    public int getWidth() {
        return getBounds().width();
    }

    public int getHeight() {
        return getBounds().height();
    }

    @Override
    public void start() {
        // Built once and kept; stop ends the animators but keeps the list, so a later start reuses
        // the same ones.
        if (animators == null) {
            animators = createAnimators();
        }
        // If any animator is already started, a repeat start does nothing rather than restarting
        // it.
        if (isRunning()) {
            return;
        }
        for (ValueAnimator animator : animators) {
            animator.start();
        }
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                // end jumps each animator to its final value rather than leaving it where it was.
                animator.end();
            }
        }
    }

    @Override
    public boolean isRunning() {
        // Before the first start the list is null, so this reports false.
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                if (animator.isStarted()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
