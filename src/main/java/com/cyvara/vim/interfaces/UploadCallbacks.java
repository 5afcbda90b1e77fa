package com.cyvara.vim.interfaces;

import com.cyvara.vim.models.messages.MessagesModel;

/**
 * A message row's upload of one media type: its progress in percent, its failure, its end.
 */
public interface UploadCallbacks {
    /**
     * type tells which of the row's media this upload is for.
     */
    void onUpdate(int progress, String type);

    void onError(String type);

    void onFinish(String type, MessagesModel messagesModel);
}
