/*
 * Glide target that shows a bitmap in imageFile and does nothing else: no file is saved and
 * ImageLoader is not called. Load start and failure put Glide's drawable, possibly a placeholder
 * or error image, in the same view.
 */
package com.cyvara.vim.adapters.recyclerView.messages;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

class MessagesAdapter$MessagesViewHolder$7 extends BitmapImageViewTarget {
    final MessagesAdapter.MessagesViewHolder holder;

    MessagesAdapter$MessagesViewHolder$7(MessagesAdapter.MessagesViewHolder holder, ImageView view) {
        super(view);
        this.holder = holder;
    }

    @Override
    public final void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        // The bitmap reaches the constructor's view through the superclass and reaches imageFile
        // directly.
        super.onResourceReady(bitmap, glideAnimation);
        holder.imageFile.setImageBitmap(bitmap);
    }

    @Override
    public final void onLoadFailed(Exception exc, Drawable drawable) {
        super.onLoadFailed(exc, drawable);
        holder.imageFile.setImageDrawable(drawable);
    }

    @Override
    public final void onLoadStarted(Drawable drawable) {
        super.onLoadStarted(drawable);
        holder.imageFile.setImageDrawable(drawable);
    }

}
