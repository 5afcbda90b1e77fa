/*
 * A GLSurfaceView that clips its drawing to the largest centred circle fitting its bounds.
 * onSizeChanged rebuilds the circle path and dispatchDraw applies it.
 */
package com.cyvara.vim.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.opengl.GLSurfaceView;

public class CircleVideo extends GLSurfaceView {

    private Path clipPath;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        if (w != oldw || h != oldh) {
            // Radius is half the shorter side: 400x300 gives 150.
            int size_and_center = Math.min(w, h) / 2;
            clipPath = new Path();
            clipPath.addCircle(w / 2, h / 2, size_and_center, Path.Direction.CW);
        }

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {

        // Restoring to this checkpoint removes the clip after drawing.
        int checkpoint = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(checkpoint);

    }

    protected CircleVideo(Context context) {
        super(context);
    }
}
