/*
 * Glide target for the sender picture in an audio message row. When the bitmap arrives it is drawn
 * into userAudioImage and handed, with its file name and user id, to ImageLoader.downloadImage,
 * using the adapter's memory cache and a fixed server path followed by the file name. On load
 * start and on failure, userAudioImage shows the drawable Glide supplies.
 */
package com.cyvara.vim.adapters.recyclerView.messages;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.cyvara.vim.helpers.Files.cache.ImageLoader;

class MessagesAdapter$MessagesViewHolder$4 extends BitmapImageViewTarget {
    final MessagesAdapter.MessagesViewHolder holder;
    final String fileName;
    final int userId;

    MessagesAdapter$MessagesViewHolder$4(MessagesAdapter.MessagesViewHolder holder, ImageView view, String fileName, int userId) {
        super(view);
        this.holder = holder;
        this.fileName = fileName;
        this.userId = userId;
    }

    @Override
    public final void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        // The superclass call sets the bitmap on the view given to the constructor; the next line
        // also sets it on userAudioImage.
        super.onResourceReady(bitmap, glideAnimation);
        holder.userAudioImage.setImageBitmap(bitmap);
        ImageLoader.downloadImage(holder.adapter.memoryCache, "http://203.0.113.10/vim/image/rowImage/" + fileName, fileName, holder.adapter.context, userId, "ur", "rpr");
    }

    @Override
    public final void onLoadFailed(Exception exc, Drawable drawable) {
        super.onLoadFailed(exc, drawable);
        holder.userAudioImage.setImageDrawable(drawable);
    }

    @Override
    public final void onLoadStarted(Drawable drawable) {
        super.onLoadStarted(drawable);
        holder.userAudioImage.setImageDrawable(drawable);
    }

}
