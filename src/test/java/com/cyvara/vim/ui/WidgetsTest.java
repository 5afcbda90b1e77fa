/*
 * Tests three custom views under Robolectric with native graphics: CirclePulseIndicator's drawing
 * and animated scales, where FlexLayout puts a time beside a short or long message, and the order
 * of CustomTextureView's callbacks driven by ShadowMediaPlayer. Each test idles the main looper so
 * posted animation, layout and playback work runs.
 */
package com.cyvara.vim.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.cyvara.vim.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {

    // A Drawable holds its callback only weakly, so the test keeps it from being collected.
    private Drawable.Callback callback;

    /**
     * Same 300 by 300 size as the bounds the test sets, so bitmap pixels map one to one onto the
     * drawable.
     */
    private static Bitmap drawn(CirclePulseIndicator indicator) {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void indicatorAnimatorsPulseTheCircles() {
        CirclePulseIndicator indicator = new CirclePulseIndicator();
        indicator.setBounds(0, 0, 300, 300);
        Bitmap still = drawn(indicator);
        // The row of six is centred and fits: the first and the last circle are inside the bounds.
        assertTrue(Color.alpha(still.getPixel(31, 150)) == 255 && Color.alpha(still.getPixel(268, 150)) == 255);
        assertTrue(Color.alpha(still.getPixel(0, 150)) == 0 && Color.alpha(still.getPixel(299, 150)) == 0);
        float[] least = {1, 1};
        boolean[] redrawn = {false};
        // Each redraw request lowers the smallest scale seen for the first and the last circle,
        // which starts at 1, and records whether a fresh drawing differs from the still one;
        // one-element arrays let the anonymous callback update them.
        indicator.setCallback(callback = new Drawable.Callback() {
            public void invalidateDrawable(Drawable who) {
                least[0] = Math.min(least[0], indicator.scales[0]);
                least[1] = Math.min(least[1], indicator.scales[5]);
                redrawn[0] |= !still.sameAs(drawn(indicator));
            }

            public void scheduleDrawable(Drawable who, Runnable what, long when) {
            }

            public void unscheduleDrawable(Drawable who, Runnable what) {
            }
        });
        indicator.start();
        assertTrue(indicator.isRunning());
        // Runs the main looper's queued work, which is where the animation's redraw requests reach
        // the callback.
        shadowOf(Looper.getMainLooper()).idle();
        // Both end circles must have dipped below 0.35 at some point, and at least one frame must
        // differ from the still drawing.
        assertTrue(redrawn[0] && least[0] < 0.35f && least[1] < 0.35f);
        // Once the looper is idle the indicator draws exactly as it did before start.
        assertTrue(still.sameAs(drawn(indicator)));
        indicator.start();
        indicator.stop();
        assertFalse(indicator.isRunning());
    }

    /**
     * Lays out a message and a time in a FlexLayout inside a freshly set-up activity; the
     * attributes name text1 as its flexTextView and text2 as its flexView, and the idle lets the
     * layout pass set positions.
     */
    private TextView[] row(String message) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlexLayout flex = new FlexLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.flexTextView, "@android:id/text1")
                .addAttribute(R.attr.flexView, "@android:id/text2").build());
        TextView text = new TextView(activity);
        text.setId(android.R.id.text1);
        text.setText(message);
        TextView time = new TextView(activity);
        time.setId(android.R.id.text2);
        time.setText("12:30");
        flex.addView(text);
        flex.addView(time);
        activity.setContentView(flex);
        shadowOf(Looper.getMainLooper()).idle();
        return new TextView[]{text, time};
    }

    @Test
    public void flexLayoutPutsTheTimeBesideOneLineAndBelowALongText() {
        TextView[] shortRow = row("Hi there");
        // Short text: the time starts at or right of the text's right edge and above its bottom,
        // so on the same line.
        assertTrue(shortRow[1].getLeft() >= shortRow[0].getRight());
        assertTrue(shortRow[1].getTop() < shortRow[0].getBottom());
        TextView[] longRow = row("A longer message that needs more than one line to be shown in full here, so it goes on and on and on");
        // Guards that the long message really wraps, or the next check would prove nothing.
        assertTrue(longRow[0].getLineCount() > 1);
        assertTrue(longRow[1].getTop() >= longRow[0].getBottom());
    }

    @Test
    public void textureViewReportsPreparedAndCompletion() {
        Context context = RuntimeEnvironment.getApplication();
        Uri uri = Uri.parse("file:///sdcard/clip.mp4");
        // Registers a 1000 ms clip with no preparation delay for this uri; missing.mp4 below gets
        // no entry, and the test expects an error for it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), new ShadowMediaPlayer.MediaInfo(1000, 0));
        CustomTextureView view = new CustomTextureView(context);
        view.setVideoUri(uri);
        List<String> events = new ArrayList<>();
        view.setOnPreparedListener(() -> {
            events.add("prepared");
            view.start();
        });
        view.setOnCompletionListener(() -> events.add("completed"));
        view.prepareMediaPlayer();
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 10, 10);
        // 500 ms is short of the 1000 ms duration, so only prepared is expected; 600 more makes
        // 1100, past the end, so completion follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(Arrays.asList("prepared"), events);
        assertEquals(1000, view.getDuration());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(Arrays.asList("prepared", "completed"), events);

        // A texture that comes back gets a new player, and a source that can't be opened is reported.
        view.setOnErrorListener(() -> events.add("error"));
        // Each uri gets its texture destroyed and made available again, then 500 ms: the clip
        // prepares anew, the missing file reports an error, and the clip's 500 ms is short of
        // 1000, so no second completion.
        for (String video : new String[]{"clip.mp4", "missing.mp4"}) {
            view.setVideoUri(Uri.parse("file:///sdcard/" + video));
            view.getSurfaceTextureListener().onSurfaceTextureDestroyed(new SurfaceTexture(0));
            view.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 10, 10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals(Arrays.asList("prepared", "completed", "prepared", "error"), events);
    }
}
