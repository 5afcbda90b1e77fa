package com.cyvara.vim.models.users;

/**
 * The server's answer to a registration call; a verified number also gets the user's token and id.
 */
public class RegistrationResponse {

    private boolean success;
    private String message;
    /**
     * token and userID come only with a verified number, so check success before storing them.
     */
    private String token;
    private int userID;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public int getUserID() {
        return userID;
    }
}
