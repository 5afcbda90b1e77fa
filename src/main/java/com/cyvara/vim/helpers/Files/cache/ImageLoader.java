package com.cyvara.vim.helpers.Files.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.LruCache;

import com.cyvara.vim.api.APIService;
import com.cyvara.vim.helpers.AppHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps server images at hand: a copy in the app's cache dir under the file name, and the bitmap in
 * a memory cache under its key (the two tags and the id, kept as the callers give them).
 */
public class ImageLoader {

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Fetches the image in the background unless the memory cache holds it already.
     */
    public static void downloadImage(LruCache<String, Bitmap> cache, String url, String fileName, Context context, int id, String userTag, String typeTag) {
        // Returns early only when the bitmap is in memory; a file on disk is still decoded again.
        if (getImage(cache, id, userTag, typeTag) != null) {
            return;
        }
        File file = new File(context.getCacheDir(), fileName);
        // Runs off the calling thread, so callers see the bitmap only through a later getImage.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            // A file already in the cache dir is reused without asking the server.
            if (!file.exists()) {
                try (Response response = client.newCall(new Request.Builder().url(APIService.resolve(url)).build()).execute();
                     OutputStream output = new FileOutputStream(file)) {
                    // Throwing lands in the catch, which deletes the empty file opened above.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    output.write(response.body().bytes());
                } catch (IOException e) {
                    AppHelper.logError();
                    file.delete();
                    return;
                }
            }
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap != null) {
                // The key joins the tags and the id with no separator: "user" + "thumb" + 12 gives
                // "userthumb12".
                cache.put(userTag + typeTag + id, bitmap);
            }
        });
    }

    public static Bitmap getImage(LruCache<String, Bitmap> cache, int id, String userTag, String typeTag) {
        return cache.get(userTag + typeTag + id);
    }
}
