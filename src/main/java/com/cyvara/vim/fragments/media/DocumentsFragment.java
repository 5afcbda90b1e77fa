package com.cyvara.vim.fragments.media;

import com.cyvara.vim.models.messages.MessagesModel;

/**
 * The document messages of the hosting screen's conversation, by file name.
 */
public class DocumentsFragment extends MediaFragment {

    public static DocumentsFragment newInstance(String title) {
        return withTitle(new DocumentsFragment(), title);
    }

    /**
     * Only document messages are listed; a message with no document file returns null and is
     * skipped.
     */
    @Override
    String fileOf(MessagesModel message) {
        return message.getDocumentFile();
    }
}
