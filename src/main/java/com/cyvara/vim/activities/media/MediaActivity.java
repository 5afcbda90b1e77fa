/*
 * Hosts a tab pager whose pages come from TabsMediaAdapter. The tab strip takes its tabs and
 * titles from that adapter, so it is linked to the pager only after the adapter is set.
 */
package com.cyvara.vim.activities.media;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.cyvara.vim.R;
import com.cyvara.vim.adapters.others.TabsMediaAdapter;

/**
 * The media and documents of one conversation (extra "conversationID"), in two tabs.
 */
public class MediaActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media);
        ViewPager viewPager = findViewById(R.id.mediaViewPager);
        // The pages' fragments are managed through this activity's support fragment manager.
        viewPager.setAdapter(new TabsMediaAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.mediaTabs)).setupWithViewPager(viewPager);
    }
}
