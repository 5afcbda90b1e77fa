package com.cyvara.vim.models.messages;

/**
 * The server's answer to a file upload: the stored file's name and, for a video, its thumbnail's.
 */
public class FilesResponse {

    private boolean success;
    /**
     * The stored file's name as the server returns it.
     */
    private String url;
    /**
     * Only a video upload's answer carries a thumbnail name.
     */
    private String videoThumbnail;

    public boolean isSuccess() {
        return success;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoThumbnail() {
        return videoThumbnail;
    }
}
