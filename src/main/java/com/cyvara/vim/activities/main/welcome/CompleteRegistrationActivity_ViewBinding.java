/*
 * Binds CompleteRegistrationActivity's seven view fields to views under a root view, and clears
 * them on unbind. The constructor must run on the UI thread. It stores the activity and fills each
 * field by id. unbind reverses this by setting the same fields and the stored reference to null.
 */
package com.cyvara.vim.activities.main.welcome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvara.vim.R;

public class CompleteRegistrationActivity_ViewBinding implements Unbinder {
  private CompleteRegistrationActivity target;

  @UiThread
  public CompleteRegistrationActivity_ViewBinding(CompleteRegistrationActivity target,
      View source) {
    this.target = target;

    target.usernameInput = Utils.findRequiredViewAsType(source, R.id.usernameInput, "field 'usernameInput'", AppCompatEditText.class);
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.userAvatar, "field 'userAvatar'", ImageView.class);
    target.addAvatar = Utils.findRequiredViewAsType(source, R.id.addAvatar, "field 'addAvatar'", FloatingActionButton.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.completeRegistration = Utils.findRequiredViewAsType(source, R.id.completeRegistration, "field 'completeRegistration'", TextView.class);
    target.registerBtn = Utils.findRequiredViewAsType(source, R.id.registerBtn, "field 'registerBtn'", TextView.class);
    // The field mView is typed as a NestedScrollView but is looked up by the id linearLayout, so
    // the view with that id must be a NestedScrollView or this lookup throws.
    target.mView = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'mView'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteRegistrationActivity target = this.target;
    // A second unbind call finds target already null and throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameInput = null;
    target.userAvatar = null;
    target.addAvatar = null;
    target.progressBar = null;
    target.completeRegistration = null;
    target.registerBtn = null;
    target.mView = null;
  }
}
