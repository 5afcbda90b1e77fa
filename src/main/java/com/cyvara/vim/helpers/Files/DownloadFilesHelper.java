/*
 * Streams a response body into the file that FilesManager.getFile gives for the type and name, 4
 * KB at a time, calling onDownloadProgress with the whole percent each time it changes. On an I/O
 * error the partial file is deleted and saveToDisk returns false.
 */
package com.cyvara.vim.helpers.Files;

import android.content.Context;

import com.cyvara.vim.helpers.AppHelper;
import com.cyvara.vim.interfaces.DownloadCallbacks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Writes a downloaded file to the folder of its media type, telling the callbacks its progress.
 */
public class DownloadFilesHelper {

    private final ResponseBody body;
    private final String fileName;
    private final String type;
    private final DownloadCallbacks callbacks;

    public DownloadFilesHelper(ResponseBody body, String fileName, String type, DownloadCallbacks callbacks) {
        this.body = body;
        this.fileName = fileName;
        this.type = type;
        this.callbacks = callbacks;
    }

    /**
     * Returns whether the whole file was written.
     */
    public boolean saveToDisk(Context context) {
        File file = FilesManager.getFile(context, type, fileName);
        long total = body.contentLength();
        long written = 0;
        // Starts at -1 so the first chunk always reports, even at 0%.
        int reported = -1;
        try (InputStream input = body.byteStream(); OutputStream output = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            for (int read; (read = input.read(buffer)) != -1; ) {
                output.write(buffer, 0, read);
                written += read;
                // With total 10,000 bytes and 4,096 written, 4096*100/10000 gives 40. The multiply
                // is done in long, so large files don't overflow int. An unknown length
                // (contentLength -1) keeps reporting 0.
                int progress = total > 0 ? (int) (written * 100 / total) : 0;
                if (progress != reported) {
                    reported = progress;
                    callbacks.onDownloadProgress(progress, type);
                }
            }
            return true;
        } catch (IOException e) {
            AppHelper.logError();
            file.delete();
            return false;
        }
    }
}
