/*
 * Realm-stored group record filled from the server's group data: its id, name, image, creator and
 * creation date, plus Realm lists of its member entries and of its messages. Only the messages
 * list can be replaced after loading, through setMessages.
 */
package com.cyvara.vim.models.groups;

import com.cyvara.vim.models.messages.MessagesModel;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * A group as the server sends it (with its members and messages) and as stored in Realm.
 */
public class GroupsModel extends RealmObject {

    private int id;
    private String groupName;
    private String groupImage;
    private int creatorID;
    private String createdDate;
    private RealmList<MembersGroupModel> members;
    private RealmList<MessagesModel> messages;

    public int getId() {
        return id;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupImage() {
        return groupImage;
    }

    public int getCreatorID() {
        return creatorID;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public RealmList<MembersGroupModel> getMembers() {
        return members;
    }

    public RealmList<MessagesModel> getMessages() {
        return messages;
    }

    /**
     * Swaps the whole list reference; on an object already managed by Realm this has to run inside
     * a write transaction, as it must for any Realm change.
     */
    public void setMessages(RealmList<MessagesModel> messages) {
        this.messages = messages;
    }
}
