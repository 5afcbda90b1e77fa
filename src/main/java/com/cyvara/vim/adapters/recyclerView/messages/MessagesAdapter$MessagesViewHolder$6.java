/*
 * Glide target for a message image, built like the sent-image target except that nothing is saved
 * with FilesManager. A loaded bitmap goes into imageFile and is passed to
 * ImageLoader.downloadImage with the adapter's memory cache, the file name under the message-image
 * server path, and the message id. Load start and failure both show the drawable Glide provides in
 * imageFile.
 */
package com.cyvara.vim.adapters.recyclerView.messages;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.cyvara.vim.helpers.Files.cache.ImageLoader;
import com.cyvara.vim.models.messages.MessagesModel;

class MessagesAdapter$MessagesViewHolder$6 extends BitmapImageViewTarget {
    final MessagesAdapter.MessagesViewHolder holder;
    final String fileName;
    final MessagesModel messagesModel;

    MessagesAdapter$MessagesViewHolder$6(MessagesAdapter.MessagesViewHolder holder, ImageView view, String fileName,
            MessagesModel messagesModel) {
        super(view);
        this.holder = holder;
        this.fileName = fileName;
        this.messagesModel = messagesModel;
    }

    @Override
    public final void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        super.onResourceReady(bitmap, glideAnimation);
        holder.imageFile.setImageBitmap(bitmap);
        // The message id, not a user id, is what identifies this image for ImageLoader.
        ImageLoader.downloadImage(holder.adapter.memoryCache, "http://203.0.113.10/vim/image/messageImage/" + fileName, fileName, holder.adapter.context, messagesModel.getId(), "ur", "rmeaf");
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
