/*
 * Binds the splash screen's two text views from a root view by id and clears them again in unbind.
 * Each lookup throws if the view is absent or is not an AppCompatTextView.
 */
package com.cyvara.vim.activities.main.welcome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvara.vim.R;

public class SplashScreenActivity_ViewBinding implements Unbinder {
  private SplashScreenActivity target;

  @UiThread
  public SplashScreenActivity_ViewBinding(SplashScreenActivity target, View source) {
    this.target = target;

    target.splashAppName = Utils.findRequiredViewAsType(source, R.id.splashAppName, "field 'splashAppName'", AppCompatTextView.class);
    target.splashMessage = Utils.findRequiredViewAsType(source, R.id.splashMessage, "field 'splashMessage'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored activity before the fields is what makes a repeated unbind fail the null
    // check above.
    this.target = null;

    target.splashAppName = null;
    target.splashMessage = null;
  }
}
