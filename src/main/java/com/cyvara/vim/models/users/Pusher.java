package com.cyvara.vim.models.users;

import com.cyvara.vim.models.messages.MessagesModel;

/**
 * An event posted on the EventBus: its action names what happened, with the conversation id, the
 * text (such as a token) or the message it is about.
 */
public class Pusher {

    /**
     * The action says which payload is set; MainService acts on REFRESH_TOKEN_FCM, whose data is
     * the new token.
     */
    private final String action;
    private int id;
    private String data;
    private MessagesModel messagesModel;

    /**
     * Each constructor sets one payload only; the others keep 0 or null.
     */
    public Pusher(String action, int id) {
        this.action = action;
        this.id = id;
    }

    public Pusher(String action, String data) {
        this.action = action;
        this.data = data;
    }

    public Pusher(String action, MessagesModel messagesModel) {
        this.action = action;
        this.messagesModel = messagesModel;
    }

    public String getAction() {
        return action;
    }

    public int getId() {
        return id;
    }

    public String getData() {
        return data;
    }

    public MessagesModel getMessagesModel() {
        return messagesModel;
    }
}
