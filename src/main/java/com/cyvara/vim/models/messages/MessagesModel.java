/*
 * Realm record for one chat message, used by both one-to-one and group conversations: its text,
 * sender and recipient, the conversation or group it belongs to, and per-type attachment file
 * names with a video thumbnail, size and duration. The upload and download callbacks hand a
 * MessagesModel back when a transfer of a media type ends. Every field has a plain getter and
 * setter; the tests create instances, set only id and text, and copy them into Realm.
 */
package com.cyvara.vim.models.messages;

import io.realm.RealmObject;

/**
 * A message of a one-to-one or group conversation, as stored in Realm and as the server sends it.
 * The Realm queries name its fields: id, conversationID, groupID, isGroup, message.
 */
public class MessagesModel extends RealmObject {

    /**
     * The tests number messages 1, 2, 3 and read them back sorted ascending on this field, so it
     * is the order they check against.
     */
    private int id;
    private String date;
    private int senderID;
    private int recipientID;
    private String phone;
    private int status;
    private String username;
    /**
     * Set through setGroup; Realm queries filter on the name isGroup, so the field name is part of
     * those queries.
     */
    private boolean isGroup;
    /**
     * Realm queries filter on the name message; a stored message whose text was never set holds
     * null here.
     */
    private String message;
    private int groupID;
    private int conversationID;
    /**
     * Each media type has its own field, holding a file name as text; any field not set stays
     * null, so a message can carry any mix of them.
     */
    private String imageFile;
    private String videoFile;
    private String audioFile;
    private String documentFile;
    /**
     * Named separately from videoFile because an upload answer gives the video's thumbnail as its
     * own name in FilesResponse.
     */
    private String videoThumbnailFile;
    /**
     * Two independent booleans, both false until set, so code checking a transfer has to look at
     * the flag for its direction.
     */
    private boolean fileUpload;
    private boolean fileDownLoad;
    /**
     * Size and duration are kept as text, not numbers, so callers convert them before comparing or
     * summing.
     */
    private String fileSize;
    private String duration;

    public int getId() {
        return id;
    }

    /**
     * The tests set id 1, 2, 3 in writeMessages and 5 in MainActivityTest before copying the
     * message into Realm.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getSenderID() {
        return senderID;
    }

    public void setSenderID(int senderID) {
        this.senderID = senderID;
    }

    public int getRecipientID() {
        return recipientID;
    }

    public void setRecipientID(int recipientID) {
        this.recipientID = recipientID;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getGroupID() {
        return groupID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    public int getConversationID() {
        return conversationID;
    }

    public void setConversationID(int conversationID) {
        this.conversationID = conversationID;
    }

    public String getImageFile() {
        return imageFile;
    }

    public void setImageFile(String imageFile) {
        this.imageFile = imageFile;
    }

    public String getVideoFile() {
        return videoFile;
    }

    public void setVideoFile(String videoFile) {
        this.videoFile = videoFile;
    }

    public String getAudioFile() {
        return audioFile;
    }

    public void setAudioFile(String audioFile) {
        this.audioFile = audioFile;
    }

    public String getDocumentFile() {
        return documentFile;
    }

    public void setDocumentFile(String documentFile) {
        this.documentFile = documentFile;
    }

    public String getVideoThumbnailFile() {
        return videoThumbnailFile;
    }

    public void setVideoThumbnailFile(String videoThumbnailFile) {
        this.videoThumbnailFile = videoThumbnailFile;
    }

    public boolean isFileUpload() {
        return fileUpload;
    }

    public void setFileUpload(boolean fileUpload) {
        this.fileUpload = fileUpload;
    }

    public boolean isFileDownLoad() {
        return fileDownLoad;
    }

    public void setFileDownLoad(boolean fileDownLoad) {
        this.fileDownLoad = fileDownLoad;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
