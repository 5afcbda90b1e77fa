/*
 * Sizes a RelativeLayout around two children, both named by ids in XML attributes: a text view and
 * a second view. The second view sits beside the text's last line when it fits, and otherwise goes
 * below the text. The ids are resolved in onAttachedToWindow. onMeasure compares the last line's
 * width plus the second view's margin-inclusive width against the available width, then
 * re-measures at exactly the computed size. onLayout pins the text to the top-left padding corner
 * and the second view to the bottom-right, using sizes stored during measuring.
 */
package com.cyvara.vim.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvara.vim.R;

public class FlexLayout extends RelativeLayout {

	/**
	 * Set only by the two-argument constructor; with the one-argument constructor it stays null,
	 * and the catch in onAttachedToWindow then leaves both views null.
	 */
	private TypedArray styledAttributes;
	private TextView textView;
	private View otherView;

	private RelativeLayout.LayoutParams textParams;
	private int textWidth;
	private int textHeight;

	private RelativeLayout.LayoutParams otherParams;
	private int otherWidth;
	private int otherHeight;

	public FlexLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		styledAttributes = context.obtainStyledAttributes(attrs,
				R.styleable.FlexLayout, 0, 0);
	}

	public FlexLayout(Context context) {
		super(context);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		try {

			// A missing attribute yields -1, which matches no child. The view then stays null, and
			// both measuring and layout fall back to plain RelativeLayout behaviour.
			textView = findViewById(styledAttributes
					.getResourceId(R.styleable.FlexLayout_flexTextView, -1));
			otherView = findViewById(styledAttributes.getResourceId(R.styleable.FlexLayout_flexView, -1));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// This first pass measures the children, so their measured sizes and the text's line
		// layout are available below.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);

		// check if text or otherView is null
		if (textView == null || otherView == null)
			return;

		// remove the padding value to get exact width
		if (w > 0) {
			w = w - getPaddingLeft() - getPaddingRight();
			h = h - getPaddingTop() - getPaddingBottom();

			// text
			textParams = (LayoutParams) textView.getLayoutParams();
			textWidth = textView.getMeasuredWidth() + textParams.leftMargin
					+ textParams.rightMargin;
			textHeight = textView.getMeasuredHeight() + textParams.topMargin
					+ textParams.bottomMargin;

			// other view
			otherParams = (LayoutParams) otherView.getLayoutParams();
			otherWidth = otherView.getMeasuredWidth() + otherParams.leftMargin
					+ otherParams.rightMargin;
			otherHeight = otherView.getMeasuredHeight() + otherParams.topMargin
					+ otherParams.bottomMargin;

			// Check if any of the two views will fall within the other's
			// measurement
			int lineCount = textView.getLineCount();
			float lineWidth = 0;

			if (lineCount > 0) {
				// Width in pixels of the last line only.
				lineWidth = textView.getLayout()
						.getLineWidth(lineCount - 1);
			}

			int computedWidth = getPaddingLeft() + getPaddingRight();
			int computedHeight = getPaddingTop() + getPaddingBottom();

			// Check if the last line of text and the other view fit in
			// the same row
			if (lineCount > 1 && otherWidth + lineWidth < textView.getMeasuredWidth()) {
				computedWidth += textWidth;
				computedHeight += textHeight;
			} else if (lineCount > 1 && lineWidth + otherWidth >= w) {
				computedWidth += textWidth;
				computedHeight += textHeight + otherHeight;
			} else if (lineCount == 1 && textWidth + otherWidth >= w) {
				computedWidth += textView.getMeasuredWidth();
				computedHeight += textHeight + otherHeight;
			} else {
				// Otherwise the two views sit side by side: the widths add up and only the text's
				// height counts.
				computedWidth += textWidth + otherWidth;
				computedHeight += textHeight;
			}

			setMeasuredDimension(computedWidth, computedHeight);

			// Re-measuring with EXACTLY specs lays the children out within the computed box.
			super.onMeasure(MeasureSpec.makeMeasureSpec(computedWidth,
					MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
					computedHeight, MeasureSpec.EXACTLY));

		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// check if text or otherView is null
		if (textView == null || otherView == null)
			return;

		textView.layout(getPaddingLeft(), getPaddingTop(),
				getPaddingLeft() + textView.getWidth(), getPaddingTop()
						+ textView.getHeight());

		// Uses the margin-inclusive size stored in onMeasure, so the frame covers the view plus
		// its margins and ends at the bottom-right padding corner.
		otherView.layout(r - l - otherWidth - getPaddingRight(),
				b - t - getPaddingBottom() - otherHeight, r - l
						- getPaddingRight(), b - t - getPaddingBottom());
	}

}
