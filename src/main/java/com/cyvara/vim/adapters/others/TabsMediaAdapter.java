/*
 * Supplies a two-page pager: position 0 shows a MediaFragment and position 1 a DocumentsFragment.
 * Each is made through its newInstance factory with a string equal to its tab label. getCount of 2
 * bounds the positions the pager passes to getItem and getPageTitle.
 */
package com.cyvara.vim.adapters.others;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyvara.vim.fragments.media.DocumentsFragment;
import com.cyvara.vim.fragments.media.MediaFragment;

public class TabsMediaAdapter extends FragmentPagerAdapter {

    public TabsMediaAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;

        switch (position) {
            case 0:
                // Positions above 1 match no case, so the result stays null.
                fragment = MediaFragment.newInstance("MEDIA");
                break;
            case 1:
                fragment = DocumentsFragment.newInstance("DOCUMENTS");
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        String tabTitle;

        switch (position) {
            case 0:
                tabTitle = "MEDIA";
                break;
            // The default branch serves position 1, so every position except 0 is labelled
            // DOCUMENTS.
            default:
                tabTitle = "DOCUMENTS";
                break;
        }

        return tabTitle;
    }
}
