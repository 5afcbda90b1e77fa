/*
 * Glide bitmap target that shows a video thumbnail in the holder's videoThumbnailFile view. Once
 * the bitmap arrives, it saves the bitmap locally under fileName with FilesManager in the
 * "RECEIVED_IMAGE" category. The placeholder and error drawables go to the same view.
 */
package com.cyvara.vim.adapters.recyclerView.messages;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.cyvara.vim.helpers.Files.FilesManager;

class MessagesAdapter$MessagesViewHolder$10
extends BitmapImageViewTarget {
    final MessagesAdapter.MessagesViewHolder holder;
    final String fileName;

    MessagesAdapter$MessagesViewHolder$10(MessagesAdapter.MessagesViewHolder messagesViewHolder, ImageView imageView, String fileName) {
        super(imageView);
        this.holder = messagesViewHolder;
        this.fileName = fileName;
    }

    @Override
    public void onResourceReady(Bitmap object, GlideAnimation glideAnimation) {
        Bitmap bitmap = (Bitmap) object;
        // The superclass call comes first so the target's own ImageView is updated. The bitmap is
        // then also set on videoThumbnailFile.
        super.onResourceReady(bitmap, glideAnimation);
        this.holder.videoThumbnailFile.setImageBitmap(bitmap);
        // The file is saved after the bitmap is shown, so a slow write does not hold back the
        // display.
        FilesManager.saveBitmapImage(holder.adapter.context, bitmap, this.fileName, "RECEIVED_IMAGE");
    }

    @Override
    public void onLoadFailed(Exception exception, Drawable drawable) {
        super.onLoadFailed(exception, drawable);
        // The error drawable may be null, and setImageDrawable(null) clears the view.
        this.holder.videoThumbnailFile.setImageDrawable(drawable);
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
        super.onLoadStarted(drawable);
        this.holder.videoThumbnailFile.setImageDrawable(drawable);
    }
}
