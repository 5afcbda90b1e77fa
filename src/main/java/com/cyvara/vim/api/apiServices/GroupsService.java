/*
 * Keeps chat groups in the local Realm database in step with a REST API, and serves local reads of
 * groups and members. Remote calls run on the io scheduler, and their results are mapped on the
 * Android main thread, where all writes go through the Realm passed to the constructor. loadGroups
 * reconciles the server's group list with the stored data. It deletes groups where the current
 * user's membership is flagged deleted, and creates a conversation with local message copies for
 * groups that have none. It reports these changes through EventBus Pusher events. Before a group
 * is finally written, its message list is swapped for the stored one so that the local messages
 * keep their local ids.
 */
package com.cyvara.vim.api.apiServices;

import android.content.Context;

import com.cyvara.vim.api.APIGroups;
import com.cyvara.vim.api.APIService;
import com.cyvara.vim.helpers.Files.backup.RealmBackupRestore;
import com.cyvara.vim.helpers.PreferenceManager;
import com.cyvara.vim.models.groups.GroupResponse;
import com.cyvara.vim.models.groups.GroupsModel;
import com.cyvara.vim.models.groups.MembersGroupModel;
import com.cyvara.vim.models.messages.ConversationsModel;
import com.cyvara.vim.models.messages.MessagesModel;
import com.cyvara.vim.models.users.Pusher;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

/**
 * Realm instances are confined to the thread that opened them, so every query and write here must
 * happen on that thread; the map steps run after observeOn(mainThread).
 */
public class GroupsService {

    /*
    This class is a mixture of API & DB calls.
     */

    Realm realm;
    /**
     * Read by PreferenceManager for the auth token and for the current user's id.
     */
    Context context;
    private APIService apiService;

    /**
     * Cached API client; getGroupsApi creates it on first use.
     */
    private APIGroups apiGroups;

    public GroupsService(Realm realm, Context context, APIService apiService) {
        this.context = context;
        this.realm = realm;
        this.apiService = apiService;
    }

    /**
     * Reads the token only when it first builds the client, so the cached client keeps that token
     * for the life of this service.
     */
    private APIGroups getGroupsApi() {
        if (apiGroups == null) {
            apiGroups = APIService.createService(APIGroups.class, PreferenceManager.getToken(context), "http://203.0.113.10/vim/");
        }
        return apiGroups;
    }

    /**
     * Fetches all groups, applies deletions and first-time imports to the database, then stores
     * the remaining groups and emits them as managed Realm objects.
     */
    public final Observable<List<GroupsModel>> loadGroups() {

        return getGroupsApi().groups()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(groups -> {

                    // Collects the groups where the current user's membership is flagged deleted;
                    // they are removed from the list before the final write, so they are not
                    // stored again.
                    List<GroupsModel> deletedGroups = new ArrayList<>();
                    if (groups.size() != 0) {
                        for (GroupsModel group : groups) {
                            // Looks for the current user's entry among the members; the break
                            // below stops at the first match. A group with no such entry gets no
                            // deletion or import, but it is still stored at the end.
                            for (MembersGroupModel groupsModel : group.getMembers()) {
                                if (groupsModel.getUserId() == PreferenceManager.getID(context)) {
                                    if (groupsModel.isDeleted()) {

                                        deletedGroups.add(group);
                                        // Removes the group's messages first, then its
                                        // conversation, then the group itself; the
                                        // deleteConversation event is posted before the
                                        // conversation object is deleted, while its id can still
                                        // be read.
                                        realm.executeTransaction(realm -> {

                                            GroupsModel groupsModel1 = realm.where(GroupsModel.class).equalTo("id", group.getId()).findFirst();
                                            ConversationsModel conversationsModel = realm.where(ConversationsModel.class).equalTo("groupID", group.getId()).findFirst();

                                            // A conversation with id 0 is left in place, and no
                                            // event is posted for it.
                                            if (conversationsModel != null && conversationsModel.getId() != 0) {

                                                EventBus.getDefault().post(new Pusher("deleteConversation", conversationsModel.getId()));

                                                //Delete  Messages for current group
                                                realm.where(MessagesModel.class).equalTo("conversationID", conversationsModel.getId()).findAll().deleteAllFromRealm();
                                                //deleting relevant Conversation
                                                conversationsModel.deleteFromRealm();

                                            }
                                            if (groupsModel1 != null) {
                                                groupsModel1.deleteFromRealm();
                                            }

                                        });
                                    } else {

                                        // Only a group with no stored conversation is imported, so
                                        // a group that already has a conversation is not
                                        // re-imported here.
                                        if (realm.where(ConversationsModel.class).equalTo("groupID", group.getId()).count() == 0) {

                                            // Gathers the local copies of the messages; the list
                                            // becomes the message list of both the group and the
                                            // new conversation.
                                            final RealmList<MessagesModel> messages = new RealmList<>();

                                            realm.executeTransaction((realm) -> {
                                                // Ends as the id of the last copied message, for
                                                // example 42 if getNextMessageId returned 41 and
                                                // then 42; it stays 1 when no message is copied.
                                                int lastMessageId = 1;

                                                // Taken before the loop so that every copied message
                                                // points at the new conversation.
                                                int conversationId = RealmBackupRestore.getNextConversationId();

                                                for (MessagesModel messagesModel : group.getMessages()) {

                                                    // A message with this fixed text is copied only when
                                                    // no stored group message for this group already has
                                                    // the same text; otherwise it matches neither branch
                                                    // and is dropped.
                                                    if (messagesModel.getMessage().equals("0x0i3del0x0")) {
                                                        if (realm.where(MessagesModel.class).equalTo("groupID", group.getId()).equalTo("isGroup", true).equalTo("message", messagesModel.getMessage()).count() == 0) {
                                                            // Each copy gets a fresh local id, a recipient of 0,
                                                            // status 3 and isGroup set to true; the other fields
                                                            // are taken from the server message.
                                                            lastMessageId = RealmBackupRestore.getNextMessageId();
                                                            MessagesModel messagesModel1 = new MessagesModel();
                                                            messagesModel1.setId(lastMessageId);
                                                            messagesModel1.setDate(messagesModel.getDate());
                                                            messagesModel1.setSenderID(messagesModel.getSenderID());
                                                            messagesModel1.setRecipientID(0);
                                                            messagesModel1.setPhone(messagesModel.getPhone());
                                                            messagesModel1.setStatus(3);
                                                            messagesModel1.setUsername(messagesModel.getUsername());
                                                            messagesModel1.setGroup(true);
                                                            messagesModel1.setMessage(messagesModel.getMessage());
                                                            messagesModel1.setGroupID(group.getId());
                                                            messagesModel1.setConversationID(conversationId);
                                                            messagesModel1.setImageFile(messagesModel.getImageFile());
                                                            messagesModel1.setVideoFile(messagesModel.getVideoFile());
                                                            messagesModel1.setAudioFile(messagesModel.getAudioFile());
                                                            messagesModel1.setDocumentFile(messagesModel.getDocumentFile());
                                                            messagesModel1.setVideoThumbnailFile(messagesModel.getVideoThumbnailFile());
                                                            messagesModel1.setFileUpload(messagesModel.isFileUpload());
                                                            messagesModel1.setFileDownLoad(messagesModel.isFileDownLoad());
                                                            messagesModel1.setFileSize(messagesModel.getFileSize());
                                                            messagesModel1.setDuration(messagesModel.getDuration());

                                                            realm.copyToRealmOrUpdate(messagesModel1);

                                                            messages.add(messagesModel1);
                                                            continue;
                                                        }
                                                    }

                                                    // Every message with any other text is always
                                                    // copied.
                                                    if (!messagesModel.getMessage().equals("0x0i3del0x0")) {
                                                        lastMessageId = RealmBackupRestore.getNextMessageId();
                                                        MessagesModel messagesModel1 = new MessagesModel();
                                                        messagesModel1.setId(lastMessageId);
                                                        messagesModel1.setDate(messagesModel.getDate());
                                                        messagesModel1.setSenderID(messagesModel.getSenderID());
                                                        messagesModel1.setRecipientID(0);
                                                        messagesModel1.setPhone(messagesModel.getPhone());
                                                        messagesModel1.setStatus(3);
                                                        messagesModel1.setUsername(messagesModel.getUsername());
                                                        messagesModel1.setGroup(true);
                                                        messagesModel1.setMessage(messagesModel.getMessage());
                                                        messagesModel1.setGroupID(group.getId());
                                                        messagesModel1.setConversationID(conversationId);
                                                        messagesModel1.setImageFile(messagesModel.getImageFile());
                                                        messagesModel1.setVideoFile(messagesModel.getVideoFile());
                                                        messagesModel1.setAudioFile(messagesModel.getAudioFile());
                                                        messagesModel1.setDocumentFile(messagesModel.getDocumentFile());
                                                        messagesModel1.setVideoThumbnailFile(messagesModel.getVideoThumbnailFile());
                                                        messagesModel1.setFileUpload(messagesModel.isFileUpload());
                                                        messagesModel1.setFileDownLoad(messagesModel.isFileDownLoad());
                                                        messagesModel1.setFileSize(messagesModel.getFileSize());
                                                        messagesModel1.setDuration(messagesModel.getDuration());

                                                        realm.copyToRealmOrUpdate(messagesModel1);

                                                        messages.add(messagesModel1);
                                                    }


                                                }
                                                // Writing the group with the local copies links it
                                                // to messages that carry the new local ids.
                                                group.setMessages(messages);

                                                realm.copyToRealmOrUpdate(group);

                                                // Recipient 0, isGroup true and the group's name and
                                                // image tell this conversation apart from one-to-one
                                                // chats; its date is the group's creation date, and
                                                // its unread counter starts at "0".
                                                ConversationsModel conversationsModel = new ConversationsModel();
                                                conversationsModel.setId(conversationId);
                                                conversationsModel.setLastMessageId(lastMessageId);
                                                conversationsModel.setRecipientID(0);
                                                conversationsModel.setCreatorID(group.getCreatorID());
                                                conversationsModel.setRecipientUsername(group.getGroupName());
                                                conversationsModel.setRecipientImage(group.getGroupImage());
                                                conversationsModel.setGroupID(group.getId());
                                                conversationsModel.setMessageDate(group.getCreatedDate());
                                                conversationsModel.setGroup(true);
                                                conversationsModel.setMessages(messages);
                                                conversationsModel.setStatus(3);
                                                conversationsModel.setUnreadMessageCounter("0");
                                                conversationsModel.setCreatedOnline(true);
                                                realm.copyToRealmOrUpdate(conversationsModel);
                                                // A field carries the id out of the lambda, because
                                                // locals captured by a lambda must be effectively
                                                // final; executeTransaction runs synchronously, so
                                                // the value is set before the post below.
                                                lastConversationId = conversationId;
                                            });
                                            // Posted only after the transaction has committed, so
                                            // listeners find the new conversation in the database.
                                            EventBus.getDefault().post(new Pusher("new_message_conversation_new_row", lastConversationId));
                                        }
                                    }
                                    break;
                                }
                            }
                        }

                    } else {
                        // An empty server list wipes every stored group, and every group
                        // conversation together with its messages.
                        realm.executeTransaction((realm) -> {

                            realm.where(GroupsModel.class).findAll().deleteAllFromRealm();

                            // Each group conversation gets a deleteConversation event before its
                            // messages and the conversation itself are removed.
                            for (ConversationsModel conversation : realm.where(ConversationsModel.class).equalTo("isGroup", true).findAll()) {

                                EventBus.getDefault().post(new Pusher("deleteConversation", conversation.getId()));

                                //Delete  Messages for current group
                                realm.where(MessagesModel.class).equalTo("conversationID", conversation.getId()).findAll().deleteAllFromRealm();
                                //deleting relevant Conversation
                                conversation.deleteFromRealm();
                            }


                        });
                    }

                    // A group the user deleted stays out of the local database.
                    groups.removeAll(deletedGroups);
                    // Runs after the import transactions, so a group imported above keeps the
                    // local copies that were just written.
                    for (GroupsModel group : groups) {
                        keepStoredMessages(group);
                    }
                    realm.beginTransaction();
                    // Replaces the plain objects with managed copies, so callers receive live
                    // Realm objects.
                    groups = realm.copyToRealmOrUpdate(groups);
                    realm.commitTransaction();

                    return groups;
                });
    }

    /**
     * Takes the stored group's message list, or an empty list when the group is not stored; it
     * must run before the group is copied into Realm.
     */
    private void keepStoredMessages(GroupsModel group) {
        // The server's messages carry the server's ids; storing them would overwrite local messages.
        GroupsModel stored = realm.where(GroupsModel.class).equalTo("id", group.getId()).findFirst();
        group.setMessages(stored != null ? stored.getMessages() : new RealmList<>());
    }

    /**
     * Id of the conversation created by the most recent import transaction, read by the event post
     * that follows it.
     */
    int lastConversationId;


    /**
     * Fetches one group and stores it with its stored messages kept; it does no deletion handling
     * and creates no conversation.
     */
    public final Observable<GroupsModel> loadGroup(int groupID) {

        return getGroupsApi().getGroup(groupID)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(groupsModel -> {

                    keepStoredMessages(groupsModel);
                    realm.beginTransaction();
                    groupsModel = realm.copyToRealmOrUpdate(groupsModel);
                    realm.commitTransaction();

                    return groupsModel;
                });
    }

    /**
     * The query runs when the method is called, not on subscription.
     */
    public final Observable<GroupsModel> findLocalGroup(int groupID) {
        // Reads the group from the local DB only

        return Observable.just(
                realm.where(GroupsModel.class).equalTo("id", groupID).findFirst()
        );
    }

    /**
     * True when at least one stored message has id 0.
     */
    public final boolean hasPendingMessages() {
        return realm.where(MessagesModel.class)
                .equalTo("id", 0)
                .count() != 0;
    }

    /**
     * Emits the stored members of the group, leaving out those flagged Deleted or isLeft; the
     * query runs at call time.
     */
    public final Observable<List<MembersGroupModel>> loadLocalMembers(int groupID) {
        return Observable.just(
                realm.where(MembersGroupModel.class)
                        .equalTo("groupID", groupID)
                        .equalTo("Deleted", false)
                        .equalTo("isLeft", false)
                        .findAll()
        );
    }

    /**
     * Fetches the members on the io scheduler, then replaces the stored members on the main thread
     * through saveMembers.
     */
    public final Observable<List<MembersGroupModel>> fetchGroupMembers(int groupID) {

        return getGroupsApi().groupMembers(groupID)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(members -> saveMembers(groupID, members));
    }

    /**
     * Replaces the group's stored members with the fetched list and returns them as managed
     * objects.
     */
    private List<MembersGroupModel> saveMembers(int groupID, List<MembersGroupModel> members) {

        // An empty fetch keeps the stored members; a non-empty fetch first clears them, so members
        // missing from the server are dropped.
        if (members.size() != 0) {

            realm.executeTransaction((realm) -> {
                realm.where(MembersGroupModel.class).equalTo("groupID", groupID).findAll().deleteAllFromRealm();
            });
        }

        // Brief pause before storing the fetched members
        try {
            // Blocks the thread the map runs on for 500 ms; an interrupt ends the pause early and
            // is ignored.
            Thread.sleep(500);
        } catch (InterruptedException e) {
        }

        // The insert runs in its own transaction after the delete, so for a moment the group has
        // no stored members.
        realm.beginTransaction();
        members = realm.copyToRealmOrUpdate(members);
        realm.commitTransaction();

        return members;
    }


    /**
     * Passes the server's response through with no change to the local database.
     */
    public final Observable<GroupResponse> exitGroup2(int groupId) {

        return getGroupsApi().exitGroup(groupId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Passes the server's response through with no change to the local database.
     */
    public final Observable<GroupResponse> deleteGroup2(int groupId) {

        return getGroupsApi().deleteGroup(groupId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


}
