package com.cyvara.vim.activities.media;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the share button; debouncing keeps a quick double tap from starting
 * ShareContent twice.
 */
class ImagePreviewActivity_ViewBinding$2 extends DebouncingOnClickListener {
    final ImagePreviewActivity_ViewBinding binding;
    final ImagePreviewActivity activity;

    ImagePreviewActivity_ViewBinding$2(ImagePreviewActivity_ViewBinding binding, ImagePreviewActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.ShareContent();
    }
}
