/*
 * Sets up the home screen's tab pager and registers a device account so that the contacts provider
 * syncs for it. The tab strip takes its tabs and titles from the pager's adapter, so the adapter
 * is set first. Each time the screen is created, the account is added, marked to sync
 * automatically and asked for a sync at once.
 */
package com.cyvara.vim.activities.main;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.cyvara.vim.R;
import com.cyvara.vim.adapters.others.HomeTabsAdapter;

/**
 * Home screen: the Calls, Chat and Contacts tabs.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager viewPager = findViewById(R.id.homeViewPager);
        viewPager.setAdapter(new HomeTabsAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // The account's name is the app name and its type the fixed string. addAccountExplicitly
        // returns false instead of throwing when the account already exists, so repeated creates
        // add no second account.
        Account account = new Account(getString(R.string.app_name), "com.cyvara.vim");
        AccountManager.get(this).addAccountExplicitly(account, null, null);
        ContentResolver.setSyncAutomatically(account, "com.android.contacts", true);
        // The empty Bundle asks for a plain sync with no extra options.
        ContentResolver.requestSync(account, "com.android.contacts", new Bundle());
    }
}
