/*
 * Supplies a three-page pager with its fragments and tab labels: position 0 builds a CallsFragment
 * titled "Calls", 1 a ConversationsFragment titled "Chat", and 2 a ContactsFragment titled
 * "Contacts". getCount bounds the positions the pager passes to getItem and getPageTitle, so both
 * switches must keep the same order.
 */
package com.cyvara.vim.adapters.others;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyvara.vim.fragments.home.CallsFragment;
import com.cyvara.vim.fragments.home.ContactsFragment;
import com.cyvara.vim.fragments.home.ConversationsFragment;

public class HomeTabsAdapter extends FragmentPagerAdapter {

    public HomeTabsAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;

        // Each call creates a new fragment, and FragmentPagerAdapter calls getItem only when it
        // has no fragment stored for that position. Any position other than 0 to 2 leaves the
        // result null.
        switch (position) {
            case 0:
                fragment = new CallsFragment();
                break;
            case 1:
                fragment = new ConversationsFragment();
                break;
            case 2:
                fragment = new ContactsFragment();
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        String tabTitle;

        switch (position) {
            case 0:
                tabTitle = "Calls";
                break;
            case 1:
                tabTitle = "Chat";
                break;
            // The default branch covers position 2, so any other unmatched position is also
            // labelled Contacts.
            default:
                tabTitle = "Contacts";
                break;
        }

        return tabTitle;
    }
}
