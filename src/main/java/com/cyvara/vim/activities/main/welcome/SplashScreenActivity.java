/*
 * Shows a splash screen that styles the app name and animates it in. After a delay it animates the
 * name out, opens WelcomeActivity and finishes itself. onCreate sets up the window, layout and
 * bound views, then posts the delayed task on the handler field. onDestroy removes every pending
 * task from that same handler, which ties the two methods together.
 */
package com.cyvara.vim.activities.main.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvara.vim.R;
import com.cyvara.vim.animations.AnimationsUtil;
import com.cyvara.vim.helpers.AppHelper;
import com.cyvara.vim.helpers.TopAlignSuperscriptSpan;

/**
 * Splash Screen Activity
 */
public class SplashScreenActivity extends AppCompatActivity {

       @BindView(R.id.splashAppName)
       AppCompatTextView splashAppName;
       @BindView(R.id.splashMessage)
       AppCompatTextView splashMessage;

       /**
        * This is the delay in milliseconds before the posted task runs, so 3000 means three
        * seconds.
        */
       int splashDelay = 3000;
       Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView further down, because the window
        // rejects them once content is set.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        if (AppHelper.isAndroid5()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(
                    AppHelper.getColor(this, R.color.colorPrimaryDark));
        }
        setContentView(R.layout.activity_splash);
        // Bind XML view to Java
        ButterKnife.bind(this);

        //Styling the app name: superscript on the last two characters
        String vimSpanNotations = getString(R.string.app_name);
        SpannableString spannableString = new SpannableString(vimSpanNotations);
        TopAlignSuperscriptSpan s =  new TopAlignSuperscriptSpan((byte) 0);
        // The span covers the last two characters. For example, a name of length 3 gets start 1
        // and end 3. A name shorter than two characters gives a negative start, and setSpan
        // throws.
        spannableString.setSpan(s, vimSpanNotations.length() - 2,vimSpanNotations.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        splashAppName.setText(spannableString);
        //animation
        AnimationsUtil.animateIn(splashAppName);
        //Typeface
        splashAppName.setTypeface(AppHelper.getTypeface(SplashScreenActivity.this, "Futura"));
        splashMessage.setTypeface(AppHelper.getTypeface(SplashScreenActivity.this, "Futura"));

        //wait for three seconds
        handler.postDelayed(new Runnable() {
            // onDestroy cancels this callback, so it does not start WelcomeActivity if the user
            // leaves the splash screen earlier.
            public void run() {
                //animate out
                AnimationsUtil.animateOut(splashAppName);
               Intent intentWelcome = new Intent(SplashScreenActivity.this, WelcomeActivity.class);
               // If WelcomeActivity is already in the task, CLEAR_TOP removes the activities above
               // it. The finish call below then drops the splash screen so Back does not return to
               // it.
               intentWelcome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
               startActivity(intentWelcome);
               finish();
            }
        }, splashDelay);

    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
