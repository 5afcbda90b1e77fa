/*
 * Loads one image into an ImageView and lets the user share it. The path from the intent is kept
 * in a field because sharing needs it again. A path beginning with "/" counts as a local file, and
 * anything else goes through APIService.resolve, both for loading and for sharing. The progress
 * wheel hides whether the load succeeds or fails.
 */
package com.cyvara.vim.activities.media;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyvara.vim.R;
import com.cyvara.vim.api.APIService;

import java.io.File;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Shows one image, a local file or a server url (extra "imagePath"), with a progress wheel until it
 * is loaded; it can be shared.
 */
public class ImagePreviewActivity extends AppCompatActivity {

    @BindView(R.id.image_view)
    ImageView imageView;
    @BindView(R.id.progress_wheel)
    ProgressBar progressBar;

    /**
     * Set in onCreate from the "imagePath" extra and read again by ShareContent.
     */
    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        ButterKnife.bind(this);
        imagePath = getIntent().getStringExtra("imagePath");
        // Glide loads off the main thread and calls the listener back on it, so both callbacks may
        // touch the progress wheel.
        Glide.with(this).load(APIService.resolve(imagePath)).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                // Returning false leaves the failure unconsumed, so Glide still applies its own
                // error handling to the view.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                // Returning false lets Glide set the drawable on imageView itself; returning true
                // would leave the view empty.
                return false;
            }
        }).into(imageView);
    }

    void back() {
        finish();
    }

    /**
     * Sends the image with a share intent: a local file as a stream, a server image as its url.
     */
    void ShareContent() {
        Intent share = new Intent(Intent.ACTION_SEND);
        // A leading slash marks an absolute local path; anything else is taken as a server path.
        if (imagePath.startsWith("/")) {
            // The authority is the package name plus ".files". It has to match a FileProvider
            // declared for the app, whose configured paths cover the file, or getUriForFile
            // throws.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".files", new File(imagePath));
            // The read grant lets the receiving app open the content Uri, which it otherwise could
            // not.
            share.setType("image/*").putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            share.setType("text/plain").putExtra(Intent.EXTRA_TEXT, APIService.resolve(imagePath));
        }
        startActivity(Intent.createChooser(share, getString(R.string.share_image)));
    }
}
