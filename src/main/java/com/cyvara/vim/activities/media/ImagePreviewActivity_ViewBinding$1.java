package com.cyvara.vim.activities.media;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler for the back button; the debouncing base class drops rapid repeat clicks before
 * doClick runs.
 */
class ImagePreviewActivity_ViewBinding$1 extends DebouncingOnClickListener {
  final ImagePreviewActivity_ViewBinding binding;
  final ImagePreviewActivity activity;

  ImagePreviewActivity_ViewBinding$1(ImagePreviewActivity_ViewBinding binding, ImagePreviewActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.back();
  }
}
