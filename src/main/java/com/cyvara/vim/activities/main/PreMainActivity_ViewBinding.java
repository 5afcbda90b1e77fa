/*
 * Connects PreMainActivity's view fields to views found under a root view, then clears them again.
 * The constructor looks up each view by id and assigns it to the matching activity field. unbind
 * nulls those same fields and drops the stored activity, so it works only once per binding.
 */
package com.cyvara.vim.activities.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvara.vim.R;

public class PreMainActivity_ViewBinding implements Unbinder {
  private PreMainActivity target;

  @UiThread
  public PreMainActivity_ViewBinding(PreMainActivity target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with this id or the view is not of the given class,
    // and the quoted field name appears in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.skipBackupBtn = Utils.findRequiredViewAsType(source, R.id.skipBackupBtn, "field 'skipBackupBtn'", AppCompatTextView.class);
    target.selectFolderButton = Utils.findRequiredViewAsType(source, R.id.selectFolderButton, "field 'selectFolderButton'", LinearLayout.class);
    target.backupRecyclerView = Utils.findRequiredViewAsType(source, R.id.backupRecyclerView, "field 'backupRecyclerView'", RecyclerView.class);
    target.folderTextView = Utils.findRequiredViewAsType(source, R.id.folderTextView, "field 'folderTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.skipBackupBtn = null;
    target.selectFolderButton = null;
    target.backupRecyclerView = null;
    target.folderTextView = null;
  }
}
