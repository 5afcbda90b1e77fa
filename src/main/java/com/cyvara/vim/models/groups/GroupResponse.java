package com.cyvara.vim.models.groups;

/**
 * The server's answer to leaving or deleting a group.
 */
public class GroupResponse {

    private boolean success;
    /**
     * The server's text about the outcome; read success to tell which way it went.
     */
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
