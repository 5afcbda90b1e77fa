package com.cyvara.vim.helpers;

import android.text.TextPaint;
import android.text.style.SuperscriptSpan;

/**
 * Raises its text so that its top lines up with the top of the text before it, in a smaller size.
 */
public class TopAlignSuperscriptSpan extends SuperscriptSpan {

    /** Size of the raised text against the rest. */
    private static final float FONT_SCALE = 0.5f;

    /** Share of the raised text's ascent it is moved down from the top. */
    private final float shiftPercentage;

    public TopAlignSuperscriptSpan(byte shiftPercentage) {
        // Values of 0 or less, or 100 or more, mean no shift; 20 gives 0.2.
        this.shiftPercentage = shiftPercentage > 0 && shiftPercentage < 100 ? shiftPercentage / 100f : 0f;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        float ascent = paint.ascent();
        paint.setTextSize(paint.getTextSize() * FONT_SCALE);
        float newAscent = paint.ascent();
        // Ascents are negative and a negative shift raises the text. With ascent -40, a scaled
        // ascent of -20 and a share of 0.2: -40 - (-16) = -24, so the text goes up 24 px.
        paint.baselineShift += (int) (ascent - newAscent * (1f - shiftPercentage));
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Measuring must match drawing, or the line height won't fit the raised text.
        updateDrawState(paint);
    }
}
