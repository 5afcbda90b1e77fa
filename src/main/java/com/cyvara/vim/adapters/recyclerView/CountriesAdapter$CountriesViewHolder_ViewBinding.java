/*
 * Wires a CountriesViewHolder to its row views. The constructor looks up the country name and
 * dial-code TextViews in the source view and stores them in the holder's fields. It throws if
 * either id is missing or is not a TextView. unbind later clears the references.
 */
package com.cyvara.vim.adapters.recyclerView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvara.vim.R;

public class CountriesAdapter$CountriesViewHolder_ViewBinding implements Unbinder {
    private CountriesAdapter.CountriesViewHolder target;

    @UiThread
    public CountriesAdapter$CountriesViewHolder_ViewBinding(CountriesAdapter.CountriesViewHolder target, View source) {
        this.target = target;
        target.countryName = Utils.findRequiredViewAsType(source, R.id.countryName, "field 'countryName'", TextView.class);
        target.countryCode = Utils.findRequiredViewAsType(source, R.id.countryCode, "field 'countryCode'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CountriesAdapter.CountriesViewHolder target = this.target;
        // A repeated unbind finds target null and throws, so each binding is unbound exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.countryName = null;
        target.countryCode = null;
    }
}
