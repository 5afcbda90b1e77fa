package com.cyvara.vim.helpers.Files;

import android.content.Context;
import android.graphics.Bitmap;

import com.cyvara.vim.helpers.AppHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's media files: one folder per kind in the app's files dir, each file under the name the
 * server gave it.
 */
public class FilesManager {

    /**
     * The file of that name in the folder of that kind: "image" (a received image, the same folder as
     * "RECEIVED_IMAGE"), "SENT_IMAGE", "video", "audio" or "document".
     */
    public static File getFile(Context context, String kind, String name) {
        // "image" maps to RECEIVED_IMAGE so that both names share one folder; any other kind names
        // its own folder.
        File folder = new File(context.getFilesDir(), "image".equals(kind) ? "RECEIVED_IMAGE" : kind);
        // The result is ignored, since an existing folder is fine and a failure shows once the
        // file is opened.
        folder.mkdirs();
        return new File(folder, name);
    }

    public static File getAudioDestination(Context context, String name) {
        return getFile(context, "audio", name);
    }

    public static File getVideoDestination(Context context, String name) {
        return getFile(context, "video", name);
    }

    public static void copy(File source, File destination) throws IOException {
        // Overwrites the destination, and both streams close even when the copy fails.
        try (InputStream input = new FileInputStream(source); OutputStream output = new FileOutputStream(destination)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = input.read(buffer)) != -1; ) {
                output.write(buffer, 0, read);
            }
        }
    }

    /**
     * Saves the bitmap as a JPEG under the name in the folder of that kind.
     */
    public static void saveBitmapImage(Context context, Bitmap bitmap, String name, String kind) {
        try (OutputStream output = new FileOutputStream(getFile(context, kind, name))) {
            // JPEG quality 90 of 100. The name is kept as given, whatever its extension.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);
        } catch (IOException e) {
            AppHelper.logError();
        }
    }

    public static void saveBitmapFile(Context context, Bitmap bitmap, String name, String kind) {
        saveBitmapImage(context, bitmap, name, kind);
    }
}
