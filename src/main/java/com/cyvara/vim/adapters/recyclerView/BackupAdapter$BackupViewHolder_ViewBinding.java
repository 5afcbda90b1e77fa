/*
 * Wires a BackupViewHolder to its row views. The constructor looks up the modified-date and size
 * TextViews in the source view and stores them in the holder's fields. It throws if either id is
 * missing or is not a TextView. unbind later clears those references so the holder no longer holds
 * the views.
 */
package com.cyvara.vim.adapters.recyclerView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvara.vim.R;

public class BackupAdapter$BackupViewHolder_ViewBinding implements Unbinder {
    private BackupAdapter.BackupViewHolder target;

    @UiThread
    public BackupAdapter$BackupViewHolder_ViewBinding(BackupAdapter.BackupViewHolder target, View source) {
        this.target = target;
        target.modifiedTextView = Utils.findRequiredViewAsType(source, R.id.modifiedTextView, "field 'modifiedTextView'", TextView.class);
        target.typeTextView = Utils.findRequiredViewAsType(source, R.id.typeTextView, "field 'typeTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BackupAdapter.BackupViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be unbound
        // exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes that check fail on any later call.
        this.target = null;
        target.modifiedTextView = null;
        target.typeTextView = null;
    }
}
