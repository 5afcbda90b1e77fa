package com.cyvara.vim.interfaces;

import com.cyvara.vim.models.messages.MessagesModel;

/**
 * A message row's download of one media type: its progress in percent, its failure, its end.
 */
public interface DownloadCallbacks {
    /**
     * type tells which of the row's media this download is for.
     */
    void onDownloadProgress(int progress, String type);

    void onDownloadFailed(String type);

    void onDownloadComplete(String type, MessagesModel messagesModel);
}
