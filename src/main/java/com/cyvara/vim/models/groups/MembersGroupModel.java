package com.cyvara.vim.models.groups;

import io.realm.RealmObject;

/**
 * One user's entry in a group: deleted when the user deleted the group, isLeft when the user left it.
 * The Realm queries name its fields: groupID, Deleted, isLeft.
 */
public class MembersGroupModel extends RealmObject {

    private int id;
    private int userId;
    /**
     * The group this entry belongs to; queries find a group's members by it.
     */
    private int groupID;
    /**
     * Capital D because the Realm queries name the field Deleted; renaming it breaks them.
     */
    private boolean Deleted;
    private boolean isLeft;

    public int getUserId() {
        return userId;
    }

    public boolean isDeleted() {
        return Deleted;
    }
}
