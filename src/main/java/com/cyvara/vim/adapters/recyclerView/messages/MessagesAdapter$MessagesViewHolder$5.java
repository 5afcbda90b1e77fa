/*
 * Glide target for a message image. Once loaded, the image is shown in imageFile, saved to local
 * storage with FilesManager under the "SENT_IMAGE" kind, and passed to ImageLoader.downloadImage,
 * keyed by the file name and the message id. While loading or after a failure, imageFile shows
 * whatever drawable Glide passes, which may be a placeholder or error image.
 */
package com.cyvara.vim.adapters.recyclerView.messages;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.cyvara.vim.helpers.Files.FilesManager;
import com.cyvara.vim.helpers.Files.cache.ImageLoader;
import com.cyvara.vim.models.messages.MessagesModel;

class MessagesAdapter$MessagesViewHolder$5 extends BitmapImageViewTarget {
    final MessagesAdapter.MessagesViewHolder holder;
    final String fileName;
    final MessagesModel messagesModel;

    MessagesAdapter$MessagesViewHolder$5(MessagesAdapter.MessagesViewHolder holder, ImageView view, String fileName,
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
        // The file is written before the cache download starts, so the local copy is already in
        // place whatever that call does.
        FilesManager.saveBitmapFile(holder.adapter.context, bitmap, fileName, "SENT_IMAGE");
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
