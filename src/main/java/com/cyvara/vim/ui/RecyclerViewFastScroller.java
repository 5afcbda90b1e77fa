/*
 * Builds a bubble and a handle as child views in code and keeps the handle in step with the list
 * both ways: scrolling the list moves the handle, and dragging the handle moves the bubble,
 * scrolls the list to the matching row and asks the adapter for the bubble's text. setRecyclerView
 * must be called before any touch, since scrollTo reads the stored list, and that list needs a
 * LinearLayoutManager and an adapter implementing BubbleTextGetter, or the casts in scrollTo fail.
 */
package com.cyvara.vim.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvara.vim.R;
import com.cyvara.vim.helpers.AppHelper;

/**
 * A handle at the side of a RecyclerView: dragging it scrolls the list, and a bubble beside it shows
 * the adapter's text for the row at the handle.
 */
public class RecyclerViewFastScroller extends LinearLayout {

    /**
     * The adapter of a list with a fast scroller gives the bubble's text for a row.
     */
    public interface BubbleTextGetter {
        String getBubbleText(int position);
    }

    private final TextView bubble;
    private final View handle;
    private RecyclerView recyclerView;

    public RecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Pixels per dp rounded to a whole number so every size below is whole pixels; a density
        // of 2.625 rounds to 3, making the bubble 144 by 144 pixels.
        int dp = Math.round(getResources().getDisplayMetrics().density);
        bubble = new TextView(context);
        bubble.setGravity(Gravity.CENTER);
        bubble.setTextSize(24);
        bubble.setTextColor(Color.WHITE);
        bubble.setBackgroundColor(AppHelper.getColor(context, R.color.colorAccent));
        bubble.setVisibility(INVISIBLE);
        // Added first, so in the horizontal LinearLayout the bubble sits left of the handle, which
        // is what the touch test against handle.getX() relies on.
        addView(bubble, new LayoutParams(48 * dp, 48 * dp));
        handle = new View(context);
        handle.setBackgroundColor(AppHelper.getColor(context, R.color.colorPrimary));
        addView(handle, new LayoutParams(8 * dp, 48 * dp));
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                int range = view.computeVerticalScrollRange() - view.computeVerticalScrollExtent();
                // While the bubble shows the user is dragging and the handle follows the finger,
                // so list scrolling must not move it back; a range of 0 means the content fits and
                // would divide by zero.
                if (bubble.getVisibility() != VISIBLE && range > 0) {
                    // An offset of 300 in a range of 1200 gives 0.25 and puts the handle a quarter
                    // of the way down.
                    setPosition((float) view.computeVerticalScrollOffset() / range);
                }
            }
        });
    }

    /**
     * A touch that starts beside the handle goes on to the list below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // handle.getX() is the handle's left edge in this view's coordinates, so a touch
                // left of it lands on the bubble side and returning false leaves it to the list.
                if (event.getX() < handle.getX()) {
                    return false;
                }
                bubble.setVisibility(VISIBLE);
                // and goes on to move the handle to the touch
            case MotionEvent.ACTION_MOVE:
                // Clamping to 0..1 keeps the handle at an end when the finger leaves the view; y
                // 150 in a height of 600 gives 0.25.
                float proportion = Math.max(0, Math.min(1, event.getY() / getHeight()));
                setPosition(proportion);
                scrollTo(proportion);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                bubble.setVisibility(INVISIBLE);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void setPosition(float proportion) {
        // Scaling over height minus handle height lets the handle's bottom reach the view's bottom
        // at 1; height 600 and handle 48 give y 138 at 0.25.
        float y = proportion * (getHeight() - handle.getHeight());
        handle.setY(y);
        bubble.setY(y);
    }

    private void scrollTo(float proportion) {
        int count = recyclerView.getAdapter().getItemCount();
        // An empty adapter has no row to scroll to or label, so the bubble keeps its old text.
        if (count == 0) {
            return;
        }
        // Capping at the last row matters because proportion 1 would give count itself; 0.25 of 40
        // rows gives row 10, and 1.0 gives 39.
        int position = Math.min(count - 1, (int) (proportion * count));
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        bubble.setText(((BubbleTextGetter) recyclerView.getAdapter()).getBubbleText(position));
    }
}
