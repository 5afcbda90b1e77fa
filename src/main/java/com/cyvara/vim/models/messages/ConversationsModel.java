/*
 * Realm record for one row of the conversation list, either a one-to-one chat described by the
 * recipient fields or a group marked by isGroup with its groupID, holding its messages and the id
 * of its newest message. Every field has a plain getter and setter, so callers build an instance,
 * set only the fields they know and copy it into Realm; MainActivityTest builds rows with just id,
 * LastMessageId and recipientUsername set.
 */
package com.cyvara.vim.models.messages;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A row of the conversation list: one recipient or one group, its messages and its newest message's id.
 * The Realm queries name its fields: id, LastMessageId, groupID, isGroup.
 */
public class ConversationsModel extends RealmObject {

    private int id;
    /**
     * Realm queries use the field name LastMessageId exactly as written, so renaming the field
     * breaks them. In MainActivityTest Alice has 3 and Bob 5, and the list shows Bob above Alice,
     * so a higher value sorts nearer the top.
     */
    private int LastMessageId;
    private int recipientID;
    private int creatorID;
    private String recipientUsername;
    private String recipientImage;
    private int groupID;
    private String messageDate;
    /**
     * Set through setGroup and filtered on by the name isGroup in Realm queries; a row built
     * without calling setGroup stays false and counts as one-to-one.
     */
    private boolean isGroup;
    /**
     * Null until set; a row made with the no-argument constructor and stored without messages has
     * no list to iterate.
     */
    private RealmList<MessagesModel> messages;
    private int status;
    /**
     * The unread count is kept as text, so any arithmetic needs a conversion first, and a row
     * never given a value holds null.
     */
    private String unreadMessageCounter;
    private boolean createdOnline;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLastMessageId() {
        return LastMessageId;
    }

    public void setLastMessageId(int lastMessageId) {
        this.LastMessageId = lastMessageId;
    }

    public int getRecipientID() {
        return recipientID;
    }

    public void setRecipientID(int recipientID) {
        this.recipientID = recipientID;
    }

    public int getCreatorID() {
        return creatorID;
    }

    public void setCreatorID(int creatorID) {
        this.creatorID = creatorID;
    }

    public String getRecipientUsername() {
        return recipientUsername;
    }

    public void setRecipientUsername(String recipientUsername) {
        this.recipientUsername = recipientUsername;
    }

    public String getRecipientImage() {
        return recipientImage;
    }

    public void setRecipientImage(String recipientImage) {
        this.recipientImage = recipientImage;
    }

    public int getGroupID() {
        return groupID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    public String getMessageDate() {
        return messageDate;
    }

    public void setMessageDate(String messageDate) {
        this.messageDate = messageDate;
    }

    public boolean isGroup() {
        return isGroup;
    }

    /**
     * The setter is named setGroup rather than after the field, while the field itself keeps the
     * name isGroup that the queries use.
     */
    public void setGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    public RealmList<MessagesModel> getMessages() {
        return messages;
    }

    public void setMessages(RealmList<MessagesModel> messages) {
        this.messages = messages;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUnreadMessageCounter() {
        return unreadMessageCounter;
    }

    public void setUnreadMessageCounter(String unreadMessageCounter) {
        this.unreadMessageCounter = unreadMessageCounter;
    }

    public boolean isCreatedOnline() {
        return createdOnline;
    }

    public void setCreatedOnline(boolean createdOnline) {
        this.createdOnline = createdOnline;
    }
}
