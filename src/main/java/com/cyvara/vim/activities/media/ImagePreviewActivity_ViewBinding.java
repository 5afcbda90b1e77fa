/*
 * Wires an image preview screen's views into its activity: the constructor looks up the image view
 * and progress bar under the given root view and stores them on the activity, then attaches click
 * handlers to the back and share buttons that call the activity's back() and ShareContent().
 * unbind() reverses this by nulling those fields and detaching both listeners; it may run only
 * once per binding.
 */
package com.cyvara.vim.activities.media;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.cyvara.vim.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ImagePreviewActivity_ViewBinding implements Unbinder {
  private ImagePreviewActivity target;

  private View backView;

  private View shareView;

  @UiThread
  public ImagePreviewActivity_ViewBinding(final ImagePreviewActivity target, View source) {
    this.target = target;

    View view;
    // These "required" lookups fail immediately if the id is absent or the view has another type,
    // using the quoted description in the error message.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.back_button, "method 'back'");
    // Kept so unbind() can later detach the listener from this exact view.
    backView = view;
    view.setOnClickListener(new BackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.share_button, "method 'ShareContent'");
    shareView = view;
    view.setOnClickListener(new ShareClickListener(this, target));
  }

  @CallSuper
  @Override
  public void unbind() {
    ImagePreviewActivity target = this.target;
    // Nulling target before clearing the fields marks the binding as spent, so a second unbind()
    // call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.progressBar = null;

    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }

  /**
   * The debouncing base class filters rapid repeat taps before doClick runs.
   */
  static class BackClickListener extends DebouncingOnClickListener {
    final ImagePreviewActivity_ViewBinding binding;
    final ImagePreviewActivity activity;

    BackClickListener(ImagePreviewActivity_ViewBinding binding, ImagePreviewActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      this.activity.back();
    }
  }

  static class ShareClickListener extends DebouncingOnClickListener {
    final ImagePreviewActivity_ViewBinding binding;
    final ImagePreviewActivity activity;

    ShareClickListener(ImagePreviewActivity_ViewBinding binding, ImagePreviewActivity activity) {
      this.binding = binding;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      this.activity.ShareContent();
    }
  }
}
