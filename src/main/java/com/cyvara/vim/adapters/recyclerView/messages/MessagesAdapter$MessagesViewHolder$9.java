/*
 * Glide target for a video thumbnail, built like the other thumbnail target. videoThumbnailFile
 * receives the bitmap and the drawables from load start and failure, and the loaded bitmap is also
 * handed to ImageLoader.downloadImage with the memory cache, file name, thumbnail path and message
 * id.
 */
package com.cyvara.vim.adapters.recyclerView.messages;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.cyvara.vim.helpers.Files.cache.ImageLoader;
import com.cyvara.vim.models.messages.MessagesModel;

class MessagesAdapter$MessagesViewHolder$9 extends BitmapImageViewTarget {
    final MessagesAdapter.MessagesViewHolder holder;
    final String fileName;
    final MessagesModel messagesModel;

    MessagesAdapter$MessagesViewHolder$9(MessagesAdapter.MessagesViewHolder holder, ImageView view, String fileName,
            MessagesModel messagesModel) {
        super(view);
        this.holder = holder;
        this.fileName = fileName;
        this.messagesModel = messagesModel;
    }

    @Override
    public final void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        super.onResourceReady(bitmap, glideAnimation);
        holder.videoThumbnailFile.setImageBitmap(bitmap);
        // The last fixed tag here differs from the one the other thumbnail target passes; the
        // other arguments are built the same way, so a change to the path or key should be made in
        // both.
        ImageLoader.downloadImage(holder.adapter.memoryCache, "http://203.0.113.10/vim/video/messageVideoThumbnail/" + fileName, fileName, holder.adapter.context, messagesModel.getId(), "ur", "rmebe");
    }

    @Override
    public final void onLoadFailed(Exception exc, Drawable drawable) {
        super.onLoadFailed(exc, drawable);
        holder.videoThumbnailFile.setImageDrawable(drawable);
    }

    @Override
    public final void onLoadStarted(Drawable drawable) {
        super.onLoadStarted(drawable);
        holder.videoThumbnailFile.setImageDrawable(drawable);
    }

}
