/*
 * Glide bitmap target that shows a video thumbnail in the holder's videoThumbnailFile view. After
 * it is displayed, the thumbnail is fetched again through ImageLoader from a fixed server path
 * with fileName appended unchanged. The target forwards the adapter's memory cache, the context
 * and the message id, and it mirrors placeholder and error drawables into the same view.
 */
package com.cyvara.vim.adapters.recyclerView.messages;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.cyvara.vim.helpers.Files.cache.ImageLoader;
import com.cyvara.vim.models.messages.MessagesModel;

class MessagesAdapter$MessagesViewHolder$11
extends BitmapImageViewTarget {
    final MessagesAdapter.MessagesViewHolder holder;
    /**
     * This model is needed only for its id, and it must be non-null when the bitmap arrives.
     */
    final MessagesModel message;
    final String fileName;

    MessagesAdapter$MessagesViewHolder$11(MessagesAdapter.MessagesViewHolder messagesViewHolder, ImageView imageView, String fileName, MessagesModel messagesModel) {
        super(imageView);
        this.holder = messagesViewHolder;
        this.fileName = fileName;
        this.message = messagesModel;
    }

    @Override
    public void onResourceReady(Bitmap object, GlideAnimation glideAnimation) {
        Bitmap bitmap = (Bitmap) object;
        super.onResourceReady(bitmap, glideAnimation);
        this.holder.videoThumbnailFile.setImageBitmap(bitmap);
        // This runs on every successful load, so each displayed thumbnail starts a download keyed
        // by the same fileName and message id.
        ImageLoader.downloadImage(holder.adapter.memoryCache, "http://203.0.113.10/vim/video/messageVideoThumbnail/" + fileName, this.fileName, holder.adapter.context, this.message.getId(), "ur", "rmebe");
    }

    @Override
    public void onLoadFailed(Exception exception, Drawable drawable) {
        super.onLoadFailed(exception, drawable);
        // The error drawable may be null, which clears the view.
        this.holder.videoThumbnailFile.setImageDrawable(drawable);
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
        super.onLoadStarted(drawable);
        this.holder.videoThumbnailFile.setImageDrawable(drawable);
    }
}
