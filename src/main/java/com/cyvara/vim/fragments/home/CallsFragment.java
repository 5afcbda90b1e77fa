/*
 * A list fragment that only ever shows its empty text, since its adapter starts on an empty list
 * that nothing fills.
 */
package com.cyvara.vim.fragments.home;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;

import com.cyvara.vim.R;

import java.util.ArrayList;

/**
 * Calls tab: nothing records calls yet, so the list stays empty.
 */
public class CallsFragment extends ListFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setEmptyText needs the fragment's list view, which exists only from onViewCreated on.
        setEmptyText(getString(R.string.no_calls));
        setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<>()));
    }
}
