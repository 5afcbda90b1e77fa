/*
 * Checks the splash screen's name and timed hand-off. The name carries exactly one top-aligned
 * superscript span, covering its last two characters. After three seconds of looper time the
 * splash screen starts WelcomeActivity and finishes itself.
 */
package com.cyvara.vim.activities.main.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;

import com.cyvara.vim.helpers.TopAlignSuperscriptSpan;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void showsTheRaisedNameThenOpensWelcomeAfterThreeSeconds() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Spanned name = (Spanned) splash.splashAppName.getText();
        TopAlignSuperscriptSpan[] spans = name.getSpans(0, name.length(), TopAlignSuperscriptSpan.class);
        assertEquals(1, spans.length);
        // For a name of length n, the span must start at n - 2 and end at n.
        assertEquals(name.length() - 2, name.getSpanStart(spans[0]));
        assertEquals(name.length(), name.getSpanEnd(spans[0]));

        // idleFor moves the looper clock forward, so work delayed by up to three seconds runs with
        // no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
